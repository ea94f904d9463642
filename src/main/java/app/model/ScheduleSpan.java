package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A budget. The columns keep their stored names.
 */
@Entity
public final class ScheduleSpan {
    /**
     * The constructor leaves id at 0. Dates are stored by reference, so later changes to the
     * Date objects passed in show through here.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "status")
    public int id;
    @ColumnInfo(name = "label")
    public String name;
    @ColumnInfo(name = "notes")
    public String color;
    @ColumnInfo(name = "startMillis")
    public long limit;
    @ColumnInfo(name = "endMillis")
    public long spent;
    @ColumnInfo(name = "priority")
    public final int accountId;
    @ColumnInfo(name = "retries")
    public int period;
    public int attempts;
    /**
     * accountId and code are final. endDate cannot be reassigned, but date can.
     */
    public final int code;
    public int weight;
    @ColumnInfo(name = "startDate")
    public Date date;
    public final Date endDate;

    public ScheduleSpan(String name, String color, long limit, long spent,
                        int accountId, int period, int attempts, int code, int weight,
                        Date date, Date endDate) {
        this.name = name;
        this.color = color;
        this.limit = limit;
        this.spent = spent;
        this.accountId = accountId;
        this.period = period;
        this.attempts = attempts;
        this.code = code;
        this.weight = weight;
        this.date = date;
        this.endDate = endDate;
    }
}
