package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * The constructor leaves lineCount at 0. orderId, warehouseId and createdMillis are final.
 */
@Entity
public final class OrderDetail {
    public String customerName;
    public String customerEmail;
    public int shippingDays;
    public int discountPct;
    public int taxPct;
    public String couponCode;
    public int priorityLevel;
    public long totalCents;
    public Date orderDate;
    public Date shipByDate;
    public Date deliveredDate;
    public final int orderId;
    public int itemCount;
    public int weightGrams;
    public final int warehouseId;
    public final long createdMillis;
    public int invoiceNo;
    public int returnDays;
    @PrimaryKey(autoGenerate = true)
    public int lineCount;

    /**
     * The three Dates are stored by reference, so later changes to them show through here. The
     * argument order differs from the field order in several places.
     */
    public OrderDetail(String customerName, String customerEmail,
                       int shippingDays, int discountPct, int taxPct,
                       String couponCode, int priorityLevel, long totalCents,
                       Date orderDate, Date shipByDate, Date deliveredDate,
                       int orderId, int itemCount, int weightGrams, int warehouseId,
                       long createdMillis, int invoiceNo, int returnDays) {
        this.customerName = customerName;
        this.customerEmail = customerEmail;
        this.shippingDays = shippingDays;
        this.discountPct = discountPct;
        this.taxPct = taxPct;
        this.couponCode = couponCode;
        this.priorityLevel = priorityLevel;
        this.totalCents = totalCents;
        this.orderDate = orderDate;
        this.shipByDate = shipByDate;
        this.deliveredDate = deliveredDate;
        this.orderId = orderId;
        this.itemCount = itemCount;
        this.weightGrams = weightGrams;
        this.warehouseId = warehouseId;
        this.createdMillis = createdMillis;
        this.invoiceNo = invoiceNo;
        this.returnDays = returnDays;
    }
}
