package app.finance;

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
