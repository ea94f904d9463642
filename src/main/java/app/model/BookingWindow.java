package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A debt: the person, the amount and what is paid of it. The columns keep their stored names.
 */
@Entity
public final class BookingWindow {
    /**
     * The constructor leaves id at 0. amount and accountId are final, while paid and
     * the rest can be reassigned.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "status")
    public int id;
    @ColumnInfo(name = "venue")
    public String person;
    @ColumnInfo(name = "city")
    public String comment;
    @ColumnInfo(name = "title")
    public String currency;
    @ColumnInfo(name = "openMillis")
    public final long amount;
    @ColumnInfo(name = "closeMillis")
    public long paid;
    @ColumnInfo(name = "openDate")
    public Date date;
    @ColumnInfo(name = "closeDate")
    public Date dueDate;
    @ColumnInfo(name = "capacity")
    public final int accountId;
    @ColumnInfo(name = "minAge")
    public int type;
    @ColumnInfo(name = "maxAge")
    public int state;
    /** The debt's colour ("#RRGGBB"), read by the debt lists; not set by the constructor. */
    public String color;

    /**
     * Dates are stored by reference, so changes to the passed Date objects show through here.
     */
    public BookingWindow(String person, String comment, String currency,
                         long amount, long paid,
                         Date date, Date dueDate,
                         int accountId, int type, int state) {
        this.person = person;
        this.comment = comment;
        this.currency = currency;
        this.amount = amount;
        this.paid = paid;
        this.date = date;
        this.dueDate = dueDate;
        this.accountId = accountId;
        this.type = type;
        this.state = state;
    }
}
