package storage.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;
import app.finance.BudgetItem;
import app.model.IntPair;
import app.model.ScheduleSpan;
import java.util.List;
import models.CategoryStat;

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
     * The budgets of the account whose period kind is in kinds.
     */
    @Query(ROW + "WHERE s.priority = :accountId AND s.retries IN (:kinds) ORDER BY s.status")
    LiveData<List<BudgetItem>> getByPeriodKinds(int accountId, List<Integer> kinds);

    @Query("SELECT * FROM ScheduleSpan WHERE priority = :deviceId AND status IN (:ids)")
    List<ScheduleSpan> getByIds(int deviceId, List<Integer> ids);

    @Update
    void update(ScheduleSpan pair);

    @Insert
    long insert(ScheduleSpan budget);

    @Insert
    void insertCategory(IntPair link);

    @Query("DELETE FROM ScheduleSpan WHERE status = :id")
    void deleteById(int id);

    @Query("DELETE FROM IntPair WHERE first = :id")
    void deleteCategories(int id);

    /**
     * The budget's categories with the expenses (type 1, as positive amounts) of its account booked
     * under each between from and to; a category without any has amount and count 0.
     */
    @Query("SELECT c.sku AS name, c.description AS color, IFNULL(c.depthCm, 0) AS icon, IFNULL(SUM(ABS(t.userId)), 0) AS amount, "
            + "0 AS weight, p.second AS categoryId, COUNT(t.age) AS count, IFNULL(c.weightG, 0) AS nameRes, 0 AS percent FROM IntPair p "
            + "LEFT JOIN ItemRecord c ON c.quantity = p.second LEFT JOIN UserProfile t ON t.loginCount = p.second AND t.xp = 1 "
            + "AND t.birthDate BETWEEN :from AND :to AND t.rankTier = (SELECT s.priority FROM ScheduleSpan s WHERE s.status = p.first) "
            + "WHERE p.first = :budgetId GROUP BY p.second ORDER BY amount DESC")
    List<CategoryStat> getCategorySpending(int budgetId, long from, long to);
}
