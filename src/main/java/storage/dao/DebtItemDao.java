package storage.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;
import app.finance.DebtItem;
import app.model.BookingWindow;
import app.model.ReportHeader;
import java.util.List;

/**
 * Debts (BookingWindow: status is the id, capacity the account, venue the person, city the
 * comment, title the currency, openMillis the amount, closeMillis the paid amount, minAge the type,
 * maxAge the state, color the colour, grey when unset) and their entries (ReportHeader, reportId the debt).
 */
@Dao
public interface DebtItemDao {
    String ROW = "SELECT status AS id, minAge AS type, venue AS person, city AS comment, title AS currency, "
            + "openMillis AS amount, closeMillis AS paid, openDate AS date, closeDate AS dueDate, maxAge AS status, IFNULL(color, '#9E9E9E') AS color FROM BookingWindow ";

    @Query(ROW + "WHERE capacity = :accountId ORDER BY openDate DESC")
    LiveData<List<DebtItem>> getAll(int accountId);

    @Query(ROW + "WHERE capacity = :accountId AND minAge = :type ORDER BY openDate DESC")
    LiveData<List<DebtItem>> getByType(int accountId, int type);

    @Query(ROW + "WHERE status = :id")
    LiveData<DebtItem> getById(int id);

    @Query("SELECT * FROM ReportHeader WHERE reportId = :id AND version BETWEEN 0 AND 3 ORDER BY createdDate DESC")
    LiveData<List<ReportHeader>> getReportHeaders(int id);

    @Insert
    long insert(BookingWindow debt);

    @Query("SELECT * FROM ReportHeader WHERE pageCount = :id")
    ReportHeader getReportHeader(int id);

    @Insert
    long insertReportHeader(ReportHeader entry);

    @Update
    void updateReportHeader(ReportHeader entry);

    /** Adds owed to the debt's amount and paid to what is paid; the debt is paid (state 1) once that reaches its amount. */
    @Query("UPDATE BookingWindow SET openMillis = openMillis + :owed, closeMillis = closeMillis + :paid, "
            + "maxAge = CASE WHEN closeMillis + :paid >= openMillis + :owed THEN 1 ELSE 0 END WHERE status = :id")
    void move(int id, long owed, long paid);
}
