/*
 * Room DAO for TrackEntry rows: lookup by rank, insert, update, and an observable list ordered by
 * rank.
 */
package storage.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;
import app.finance.TrackSummary;
import app.model.TrackEntry;
import java.util.List;

@Dao
public interface SettingDao {
    @Query("SELECT * FROM TrackEntry WHERE rank = :id")
    TrackEntry getById(int id);

    @Insert
    long insert(TrackEntry entity);

    /**
     * Aliases four columns so Room can fill TrackSummary by name.
     */
    @Query("SELECT rank AS id, title AS name, artist AS currency, durationMs AS balance FROM TrackEntry ORDER BY rank")
    LiveData<List<TrackSummary>> getAll();

    @Update
    void update(TrackEntry entity);
}
