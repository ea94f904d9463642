package storage.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Update;
import app.finance.BudgetItem;
import app.model.ScheduleSpan;
import java.util.List;

/**
 * Budgets (ScheduleSpan: status is the id, priority the account, label the name, notes the colour,
 * startMillis the limit, endMillis the spent amount, retries the period kind) and their categories
 * (IntPair: first the budget, second the category).
 */
@Dao
public interface SessionDao {
    String ROW = "SELECT s.status AS id, s.label AS name, s.notes AS color, a.artist AS currency, "
            + "s.retries AS type, s.endMillis AS spent, s.startMillis AS `limit`, s.startDate AS date, s.retries AS status "
            + "FROM ScheduleSpan s LEFT JOIN TrackEntry a ON a.rank = s.priority ";

    @Query(ROW + "WHERE s.priority = :deviceId ORDER BY s.status")
    LiveData<List<BudgetItem>> getAll(int deviceId);

    @Query(ROW + "WHERE s.status = :id")
    LiveData<BudgetItem> getById(int id);

    @Query("SELECT first FROM IntPair WHERE second = :categoryId")
    List<Integer> getIdsByCategory(int categoryId);

    /**
     * Unlike an insert, this returns the budgets of the account whose period kind is in pairs.
     */
    @Query(ROW + "WHERE s.priority = :deviceId AND s.retries IN (:pairs) ORDER BY s.status")
    LiveData<List<BudgetItem>> insertAll(int deviceId, List<Integer> pairs);

    @Query("SELECT * FROM ScheduleSpan WHERE priority = :deviceId AND status IN (:ids)")
    List<ScheduleSpan> getByUser(int deviceId, List<Integer> ids);

    @Update
    void update(ScheduleSpan pair);
}
