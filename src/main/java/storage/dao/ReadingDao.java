/*
 * Room DAO for an account's wallet rows: two observable lists split by the archived flag, one
 * observable wallet detail, two counts, and plain insert, update, reorder and delete. Balances are
 * computed in SQL rather than read from one column, so the same row shows different balances for
 * different cut-off times. The LiveData results are re-queried when Room sees the queried tables
 * change.
 */
package storage.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;
import app.finance.SessionDetail;
import app.finance.WalletItem;
import app.model.ProductRecord;
import java.util.List;

/**
 * Wallets (ProductRecord): reorder is the id, heightMm the account, depthMm the position,
 * category the excluded flag, createdMillis the balance, stockLevel the archived flag. The
 * balance "as of" a time leaves out the wallet's transactions dated after it.
 */
@Dao
public interface ReadingDao {
    /**
     * The balance subtracts the wallet's transactions dated after clearAfter; e.g. createdMillis
     * 5000 with later amounts summing to 1200 gives 3800, and with none IFNULL keeps 5000. The
     * rate falls back to 1 when no PriceLine row matches the currency for this owner.
     */
    @Query("SELECT w.model AS color, w.brand AS currency, "
            + "IFNULL((SELECT r.amount FROM PriceLine r WHERE r.currency = w.brand AND r.lineId = :ownerId), 1) AS rate, "
            + "w.serial AS name, w.createdMillis - IFNULL((SELECT SUM(t.userId) FROM UserProfile t "
            + "WHERE t.karma = w.reorder AND t.birthDate > :clearAfter), 0) AS balance, "
            + "w.updatedMillis AS runningBalance, w.reorder AS id, w.supplierId AS icon, w.weightClass AS type, w.category AS excluded "
            + "FROM ProductRecord w WHERE w.heightMm = :ownerId AND w.stockLevel = 0 ORDER BY w.depthMm")
    LiveData<List<WalletItem>> getActive(int ownerId, long clearAfter);

    /**
     * Identical to getActive except that it keeps the rows whose archived flag is non-zero.
     */
    @Query("SELECT w.model AS color, w.brand AS currency, "
            + "IFNULL((SELECT r.amount FROM PriceLine r WHERE r.currency = w.brand AND r.lineId = :ownerId), 1) AS rate, "
            + "w.serial AS name, w.createdMillis - IFNULL((SELECT SUM(t.userId) FROM UserProfile t "
            + "WHERE t.karma = w.reorder AND t.birthDate > :clearAfter), 0) AS balance, "
            + "w.updatedMillis AS runningBalance, w.reorder AS id, w.supplierId AS icon, w.weightClass AS type, w.category AS excluded "
            + "FROM ProductRecord w WHERE w.heightMm = :ownerId AND w.stockLevel <> 0 ORDER BY w.depthMm")
    LiveData<List<WalletItem>> getArchived(int ownerId, long clearAfter);

    /**
     * Writes the position that both wallet lists sort by.
     */
    @Query("UPDATE ProductRecord SET depthMm = :position WHERE reorder = :walletId")
    void updateOrder(int position, int walletId);

    @Insert
    void insert(ProductRecord entry);

    @Update
    void update(ProductRecord entry);

    @Query("DELETE FROM ProductRecord WHERE reorder = :id")
    void deleteById(int id);

    /**
     * Applies the same balance rule with endTime as the cut-off, and matches no row when the
     * wallet belongs to another owner.
     */
    @Query("SELECT reorder AS id, category AS excluded, weightClass AS type, colorCode AS period, rating AS startDay, "
            + "supplierId AS icon, depthMm AS position, heightMm AS accountId, createdMillis - IFNULL((SELECT SUM(t.userId) "
            + "FROM UserProfile t WHERE t.karma = reorder AND t.birthDate > :endTime), 0) AS amount, "
            + "updatedMillis AS runningBalance, barcode AS secondaryAmount, model AS note, serial AS name, brand AS currencyCode "
            + "FROM ProductRecord WHERE reorder = :walletId AND heightMm = :ownerId")
    LiveData<SessionDetail> getDetailUntil(int walletId, int ownerId, long endTime);

    @Query("SELECT * FROM ProductRecord WHERE reorder = :id")
    ProductRecord getById(int id);

    /**
     * Counts active wallets only and observes them, while countForAccount counts archived ones too
     * and returns at once.
     */
    @Query("SELECT COUNT(*) FROM ProductRecord WHERE heightMm = :ownerId AND stockLevel = 0")
    LiveData<Integer> getCount(int ownerId);

    @Query("SELECT COUNT(*) FROM ProductRecord WHERE heightMm = :accountId")
    int countForAccount(int accountId);
}
