package storage.dao;

import app.model.TrackEntry;
import java.util.ArrayList;

/**
 * None of these methods take a device or owner scope; records are addressed by id or all at once.
 */
public interface SettingDao {
    TrackEntry findEntity(int id);

    ArrayList listAll();

    int countAll();

    long insertEntity(TrackEntry entity);

    void clearAll();

    n0.p_2 observeAll();

    void deleteById(int id);

    void updateEntity(TrackEntry entity);

    Long findLongValue(int id, long fallback);

    int countMatching(r0.a_2 customerId);

    void setState(int id, int status);
}
