package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A booking window for a venue.
 */
@Entity
public final class BookingWindow {
    /**
     * The constructor leaves status at 0. openMillis and capacity are final, while closeMillis and
     * the rest can be reassigned.
     */
    @PrimaryKey(autoGenerate = true)
    public int status;
    public String venue;
    public String city;
    public String title;
    public final long openMillis;
    public long closeMillis;
    public Date openDate;
    public Date closeDate;
    public final int capacity;
    public int minAge;
    public int maxAge;
    /** The debt's colour ("#RRGGBB"), read by the debt lists; not set by the constructor. */
    public String color;

    /**
     * Dates are stored by reference, so changes to the passed Date objects show through here.
     */
    public BookingWindow(String venue, String city, String title,
                         long openMillis, long closeMillis,
                         Date openDate, Date closeDate,
                         int capacity, int minAge, int maxAge) {
        this.venue = venue;
        this.city = city;
        this.title = title;
        this.openMillis = openMillis;
        this.closeMillis = closeMillis;
        this.openDate = openDate;
        this.closeDate = closeDate;
        this.capacity = capacity;
        this.minAge = minAge;
        this.maxAge = maxAge;
    }
}
