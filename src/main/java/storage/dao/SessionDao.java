package storage.dao;

import app.finance.BudgetItem;
import app.model.IntPair;
import app.model.ScheduleSpan;
import java.util.ArrayList;
import java.util.List;

/**
 * Nearly every query is scoped by deviceId; the id-based lookups and updates and the two sum
 * methods are not.
 */
public interface SessionDao {
    n0.p_2 observeAll(int deviceId);

    ArrayList listBetween(int deviceId, long from, long to);

    BudgetItem findSession(int deviceId);

    ScheduleSpan findRecord(int id);

    n0.p_2 observeCount(int deviceId);

    void deleteAll(int deviceId);

    ArrayList listRange(int deviceId, long from, long to);

    ArrayList listAllRecords(int deviceId);

    long insertRecord(ScheduleSpan pair);

    ArrayList listByOwner(int deviceId);

    /**
     * Unlike insertRecord, this returns an n0.p_2 rather than a row id.
     */
    n0.p_2 insertAll(int deviceId, ArrayList pairs);

    ArrayList listByIds(int deviceId, List ids);

    void updateRecord(IntPair pair);

    void deleteRecord(ScheduleSpan entity);

    void deleteById(int id);

    int countRange(int deviceId, int typeId, long from, long to);

    /**
     * Sums over all given ids in one call, returning a primitive long.
     */
    long sumByIds(List ids, long startOfDay, long startOfDayToNow, int metric);

    long sumRange(int itemId, long startOfDay, long startOfDayToNow);

    ArrayList listGroup(int deviceId, int metric, long from, long to);

    ArrayList listFiltered(int deviceId, int role, long from, long to);
}
