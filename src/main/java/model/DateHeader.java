package model;

import java.util.Date;

/**
 * A day header: the day and the sum of that day's signed amounts.
 */
public final class DateHeader {
    public final Date date;
    public long amount;

    public DateHeader(Date date, long amount) {
        this.date = date;
        this.amount = amount;
    }

    public Date getDate() {
        return date;
    }
}
