package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A span of time on the schedule.
 */
@Entity
public final class ScheduleSpan {
    /**
     * The constructor leaves status at 0. Dates are stored by reference, so later changes to the
     * Date objects passed in show through here.
     */
    @PrimaryKey(autoGenerate = true)
    public int status;
    public String label;
    public String notes;
    public long startMillis;
    public long endMillis;
    public final int priority;
    public int retries;
    public int attempts;
    /**
     * priority and code are final. endDate cannot be reassigned, but startDate can.
     */
    public final int code;
    public int weight;
    public Date startDate;
    public final Date endDate;

    public ScheduleSpan(String label, String notes, long startMillis, long endMillis,
                        int priority, int retries, int attempts, int code, int weight,
                        Date startDate, Date endDate) {
        this.label = label;
        this.notes = notes;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.priority = priority;
        this.retries = retries;
        this.attempts = attempts;
        this.code = code;
        this.weight = weight;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
