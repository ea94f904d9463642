package storage.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import app.finance.EventItem;
import app.model.OrderDetail;
import java.util.List;

/**
 * Recurring transactions (OrderDetail: lineCount is the id, orderId the account, deliveredDate
 * the last generated occurrence; see the field table in the data inventory).
 */
@Dao
public interface EventDao {
    String ROW = "SELECT r.lineCount AS id, r.customerName AS title, r.customerEmail AS note, r.couponCode AS repeatDays, "
            + "r.orderDate AS startDate, r.shipByDate AS repeatEnd, r.deliveredDate AS lastDate, r.totalCents AS amount, "
            + "w.brand AS currency, r.shippingDays AS type, r.discountPct AS repeatType, r.taxPct AS repeatCount, "
            + "r.priorityLevel AS repeatInterval, w.model AS color, w.supplierId AS icon, NULL AS categoryName, "
            + "r.itemCount AS categoryId, r.weightGrams AS walletId, w.serial AS walletName, r.orderId AS accountId, "
            + "r.warehouseId AS toWalletId, r.returnDays AS subcategoryId, NULL AS subcategoryName, r.invoiceNo AS sortOrder "
            + "FROM OrderDetail r LEFT JOIN ProductRecord w ON w.reorder = r.weightGrams ";

    @Query("SELECT * FROM OrderDetail")
    List<OrderDetail> getAll();

    @Query(ROW + "WHERE r.orderId = :accountId ORDER BY r.orderDate")
    LiveData<List<EventItem>> getAll(int accountId);

    @Query(ROW + "WHERE r.orderId = :accountId AND r.lineCount = :id")
    LiveData<EventItem> getById(int accountId, int id);

    @Insert
    long insert(OrderDetail item);

    @Query("UPDATE OrderDetail SET deliveredDate = :lastMillis WHERE lineCount = :id")
    void updateLastMillis(int id, long lastMillis);

    @Query("DELETE FROM OrderDetail WHERE lineCount = :id")
    void deleteById(int id);
}
