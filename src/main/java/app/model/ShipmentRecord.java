package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A savings goal. The columns keep their stored names.
 */
@Entity
public final class ShipmentRecord {
    /**
     * The constructor leaves id at 0. accountId is the only final field.
     */
    @ColumnInfo(name = "carrier")
    public String name;
    @ColumnInfo(name = "trackingCode")
    public String color;
    @ColumnInfo(name = "shipMillis")
    public long saved;
    @ColumnInfo(name = "etaMillis")
    public long target;
    public int weightKg;
    @ColumnInfo(name = "serviceLevel")
    public final int accountId;
    @ColumnInfo(name = "shipDate")
    public Date date;
    @ColumnInfo(name = "etaDate")
    public Date targetDate;
    @ColumnInfo(name = "destination")
    public String currency;
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "parcels")
    public int id;

    /**
     * date and targetDate are stored by reference, not copied.
     */
    public ShipmentRecord(String name, String color,
                          long saved, long target, int weightKg,
                          int accountId, Date date, Date targetDate,
                          String currency) {
        this.name = name;
        this.color = color;
        this.saved = saved;
        this.target = target;
        this.weightKg = weightKg;
        this.accountId = accountId;
        this.date = date;
        this.targetDate = targetDate;
        this.currency = currency;
    }
}
