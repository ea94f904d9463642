package app.finance;

import androidx.room.Ignore;

import java.util.Date;

/**
 * Debt row: type 0 a debt the user owes, 1 a loan the user gave.
 */
public final class DebtItem {
    public int id;
    public int type;
    public String person;
    public String comment;
    public String currency;
    public long amount;
    public long paid;
    public Date date;
    public Date dueDate;
    public int status;
    public String color;
    /** The exchange rate of the debt's currency; entries with a rate of their own are converted by it. */
    @Ignore
    public double rate = 1;

    public DebtItem(int id, int type, String person, String comment, String currency, long amount, long paid, Date date, int status) {
        this.id = id;
        this.type = type;
        this.person = person;
        this.comment = comment;
        this.currency = currency;
        this.amount = amount;
        this.paid = paid;
        this.date = date;
        this.status = status;
    }
}
