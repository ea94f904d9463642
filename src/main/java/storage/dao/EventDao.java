package storage.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import app.finance.EventItem;
import app.model.OrderDetail;
import java.util.List;
import models.RecurringItem;

/**
 * Recurring transactions (OrderDetail: lineCount is the id, orderId the account, deliveredDate
 * the last generated occurrence; ROW names the other columns).
 */
@Dao
public interface EventDao {
    String ROW = "SELECT r.lineCount AS id, r.customerName AS title, r.customerEmail AS note, r.couponCode AS repeatDays, "
            + "r.orderDate AS startDate, r.shipByDate AS repeatEnd, r.deliveredDate AS lastDate, r.totalCents AS amount, "
            + "w.brand AS currency, r.shippingDays AS type, r.discountPct AS repeatType, r.taxPct AS repeatCount, "
            + "r.priorityLevel AS repeatInterval, w.model AS color, w.supplierId AS icon, c.sku AS categoryName, "
            + "r.itemCount AS categoryId, r.weightGrams AS walletId, w.serial AS walletName, r.orderId AS accountId, "
            + "r.warehouseId AS toWalletId, r.returnDays AS subcategoryId, l.label AS subcategoryName, r.invoiceNo AS sortOrder "
            + "FROM OrderDetail r LEFT JOIN ProductRecord w ON w.reorder = r.weightGrams "
            + "LEFT JOIN ItemRecord c ON c.quantity = r.itemCount LEFT JOIN CodeLabel l ON l.level = r.returnDays ";

    @Query("SELECT * FROM OrderDetail")
    List<OrderDetail> getAll();

    @Query(ROW + "WHERE r.orderId = :accountId ORDER BY r.orderDate")
    LiveData<List<EventItem>> getAll(int accountId);

    @Query(ROW + "WHERE r.orderId = :accountId AND r.lineCount = :id")
    LiveData<EventItem> getById(int accountId, int id);

    /** The account's recurring items with their category's look, for the statistics. */
    @Query("SELECT r.lineCount AS id, 1 AS status, r.shippingDays AS type, r.customerName AS title, r.totalCents AS amount, "
            + "r.discountPct AS repeatType, r.taxPct AS monthMode, r.couponCode AS repeatDays, r.priorityLevel AS repeatInterval, "
            + "r.orderDate AS startDate, r.shipByDate AS repeatEnd, r.deliveredDate AS lastDate, c.sku AS name, c.description AS color, "
            + "IFNULL(c.depthCm, 0) AS icon, r.itemCount AS categoryId, IFNULL(c.weightG, 0) AS nameRes "
            + "FROM OrderDetail r LEFT JOIN ItemRecord c ON c.quantity = r.itemCount WHERE r.orderId = :accountId")
    List<RecurringItem> listAll(int accountId);

    @Insert
    long insert(OrderDetail item);

    @Query("UPDATE OrderDetail SET deliveredDate = :lastMillis WHERE lineCount = :id")
    void updateLastMillis(int id, long lastMillis);

    @Query("DELETE FROM OrderDetail WHERE lineCount = :id")
    void deleteById(int id);
}
