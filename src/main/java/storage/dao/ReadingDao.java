package storage.dao;

import app.finance.TransactionSummary;
import app.model.ProductRecord;
import java.util.ArrayList;

/**
 * Queries are scoped by an owner, folder, parent or item id. Lists come back as a raw ArrayList,
 * so callers must know the element type each query produces.
 */
public interface ReadingDao {
    ArrayList listByOwnerAndType(int ownerId, int typeId);

    ArrayList listByTypeInRange(int ownerId, int typeId, long afterTime, long beforeTime);

    /**
     * Bounds here are int values, unlike the long start and end times taken by the range queries.
     */
    ArrayList listByIdInBounds(int folderId, int id, int minValue, int maxValue);

    ArrayList listSessionsInRange(int folderId, long startTime, long endTime);

    n0.p_2 observeAfter(int folderId, long clearAfter);

    ArrayList listAfter(int ownerId, int afterTime);

    void deleteUnused(int folderId);

    ArrayList listByIdInRange(int folderId, int id, long startTime, long endTime);

    ArrayList listLatestPerOwner(long startTime, long endTime, int metricSteps, int typeStep, int metricDistance);

    ArrayList listLatestByType(int folderId, int typeId);

    ArrayList listLatestMarkedByType(int folderId, int typeId);

    void clearFinished(int folderId);

    ArrayList listTexts(int ownerId, int metricId);

    ArrayList listByOwner(int ownerId);

    ArrayList listLatestInRange(int ownerId, int typeId, long startTime, long endTime);

    ArrayList listRecentAfter(int folderId, long clearAfter);

    ArrayList listByState(int ownerId, int isDone, int kind);

    void updateState(int parentId, int milli);

    ArrayList listByParent(int parentId);

    ArrayList listLatestPerTag(int ownerId, int tag, int otherTag, long startTime, long endTime, int rateTag);

    void insertRecord(ProductRecord entry);

    void updateRecord(ProductRecord entry);

    ArrayList listById(int id);

    /**
     * Single-row lookup for one id within a time window, returning a summary rather than a list.
     */
    TransactionSummary findSummary(int id, long startTime, long endTime);

    n0.p_2 observePages(int folderId, long clearAfter);

    ArrayList listByText(int ownerId, String text);

    void deleteByFolder(int folderId);

    n0.p_2 observeLatest(int ownerId, int metricId, long endTime);

    ProductRecord findRecord(int id);

    /**
     * Returns a primitive long, so an empty match cannot be reported as null.
     */
    long sumSince(int ownerId, long startTime);

    ArrayList listFromRange(int ownerId, long startTime, long endTime);

    n0.p_2 observeByFolder(int folderId);

    ArrayList listAtTime(int ownerId, long startTime, long endTime);

    ArrayList listEvents(int ownerId, int metric, int metricUnit, long startTime, long endTime, int kind);

    int countChildren(int parentId);

    ArrayList listByMetric(int ownerId, int metricId, long typeId, long metric);

    ArrayList listRatedBelow(int ownerId, int milli, long startTime, long endTime);

    ArrayList listRatedAbove(int ownerId, int milli, long startTime, long endTime);

    ArrayList listLatestWithItem(int itemId, int typeId, long startTime, long endTime);

    TransactionSummary findPending(int folderId);
}
