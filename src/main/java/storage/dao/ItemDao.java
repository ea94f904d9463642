package storage.dao;

import app.finance.Transaction;
import app.model.NamedCount;
import app.model.UserProfile;
import java.util.ArrayList;

/**
 * Most queries are scoped by deviceId; only the id and name lookups are not. List methods return a
 * raw ArrayList, so callers must know and cast the element type.
 */
public interface ItemDao {
    UserProfile findById(int id);

    ArrayList listByName(int deviceId, String title);

    ArrayList listByGroup(int deviceId);

    n0.p_2 observeItem(int deviceId, int type);

    long insertEntity(UserProfile item);

    void updateEntity(UserProfile item);

    void deleteById(int id);

    void markDeleted(int id);

    void insertJob(NamedCount job);

    int countByGroup(int deviceId);

    Transaction findPage(int deviceId, int offset);

    void deleteByName(String search);

    ArrayList listInRange(int deviceId, long from, long to);

    ArrayList listBySearch(String query, int deviceId, long from, long to);

    Transaction[] findArrayInRange(int deviceId, long from, long to);

    void deleteByGroup(int deviceId);

    n0.p_2 observeGroup(int deviceId);
}
