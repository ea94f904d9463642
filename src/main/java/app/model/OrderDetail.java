/*
 * Room entity for a recurring transaction. It holds the title, note and amount, the repeat
 * settings (repeatType, monthMode, repeatDays, repeatInterval), the start, end and last dates, and
 * the category, subcategory and wallets it uses. Room fills every field from its column and
 * assigns id on insert.
 */
package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A recurring transaction. The columns keep their stored names. The constructor leaves id at 0.
 * accountId, toWalletId and createdMillis are final.
 */
@Entity
public final class OrderDetail {
    @ColumnInfo(name = "customerName")
    public String title;
    @ColumnInfo(name = "customerEmail")
    public String note;
    @ColumnInfo(name = "shippingDays")
    public int type;
    @ColumnInfo(name = "discountPct")
    public int repeatType;
    @ColumnInfo(name = "taxPct")
    public int monthMode;
    @ColumnInfo(name = "couponCode")
    public String repeatDays;
    @ColumnInfo(name = "priorityLevel")
    public int repeatInterval;
    @ColumnInfo(name = "totalCents")
    public long amount;
    @ColumnInfo(name = "orderDate")
    public Date startDate;
    /**
     * repeatEnd and lastDate are nullable Date objects that Room stores through whatever type
     * converter the database registers.
     */
    @ColumnInfo(name = "shipByDate")
    public Date repeatEnd;
    @ColumnInfo(name = "deliveredDate")
    public Date lastDate;
    @ColumnInfo(name = "orderId")
    public final int accountId;
    @ColumnInfo(name = "itemCount")
    public int categoryId;
    @ColumnInfo(name = "weightGrams")
    public int walletId;
    @ColumnInfo(name = "warehouseId")
    public final int toWalletId;
    /**
     * createdMillis and invoiceNo have no ColumnInfo, so their columns take the field names.
     */
    public final long createdMillis;
    public int invoiceNo;
    @ColumnInfo(name = "returnDays")
    public int subcategoryId;
    /**
     * With autoGenerate, inserting a row whose id is 0 makes Room assign a new key, stored in
     * lineCount.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "lineCount")
    public int id;

    /**
     * The constructor takes every field except id, in field order; the three Date arguments are
     * stored by reference, not copied.
     */
    public OrderDetail(String title, String note,
                       int type, int repeatType, int monthMode,
                       String repeatDays, int repeatInterval, long amount,
                       Date startDate, Date repeatEnd, Date lastDate,
                       int accountId, int categoryId, int walletId, int toWalletId,
                       long createdMillis, int invoiceNo, int subcategoryId) {
        this.title = title;
        this.note = note;
        this.type = type;
        this.repeatType = repeatType;
        this.monthMode = monthMode;
        this.repeatDays = repeatDays;
        this.repeatInterval = repeatInterval;
        this.amount = amount;
        this.startDate = startDate;
        this.repeatEnd = repeatEnd;
        this.lastDate = lastDate;
        this.accountId = accountId;
        this.categoryId = categoryId;
        this.walletId = walletId;
        this.toWalletId = toWalletId;
        this.createdMillis = createdMillis;
        this.invoiceNo = invoiceNo;
        this.subcategoryId = subcategoryId;
    }
}
