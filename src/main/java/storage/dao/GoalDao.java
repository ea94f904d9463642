package storage.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;
import app.finance.GoalItem;
import app.model.ReportHeader;
import app.model.ShipmentRecord;
import java.util.List;

/**
 * Goals (ShipmentRecord: parcels is the id, serviceLevel the account, carrier the name,
 * trackingCode the colour, shipMillis the saved amount, etaMillis the target, destination the
 * currency) and their deposits/withdrawals (ReportHeader rows of version 14 / -14).
 */
@Dao
public interface GoalDao {
    String ROW = "SELECT parcels AS id, carrier AS name, trackingCode AS color, shipMillis AS savedAmount, "
            + "etaMillis AS targetAmount, shipDate AS date, etaDate AS targetDate, destination AS currency FROM ShipmentRecord ";

    @Query(ROW + "WHERE serviceLevel = :accountId ORDER BY parcels")
    LiveData<List<GoalItem>> getAll(int accountId);

    /** The goals whose target is not reached yet. */
    @Query(ROW + "WHERE serviceLevel = :accountId AND shipMillis < etaMillis ORDER BY parcels")
    LiveData<List<GoalItem>> getFiltered(int accountId);

    @Query("SELECT * FROM ShipmentRecord WHERE parcels = :id")
    LiveData<ShipmentRecord> getById(int id);

    @Query("SELECT * FROM ReportHeader WHERE reportId = :id AND version IN (14, -14) ORDER BY createdDate DESC")
    LiveData<List<ReportHeader>> getEntries(int id);

    @Query("SELECT * FROM ShipmentRecord WHERE parcels = :id")
    ShipmentRecord getGoal(int id);

    @Insert
    void insert(ReportHeader entry);

    @Query("UPDATE ShipmentRecord SET shipMillis = :amount WHERE parcels = :id")
    void updateAmount(int id, long amount);

    @Query("DELETE FROM ShipmentRecord WHERE parcels = :id")
    void deleteGoal(int id);

    @Query("DELETE FROM ReportHeader WHERE reportId = :id AND version IN (14, -14)")
    void deleteTransactions(int id);

    @Insert
    long insertGoal(ShipmentRecord goal);

    @Update
    void updateGoal(ShipmentRecord goal);
}
