/*
 * A mutable data holder for one goal: saved and target amounts as longs, two dates and a currency
 * code.
 */
package app.finance;

import java.util.Date;

/**
 * Goal row.
 */
public final class GoalItem {
    public int id;
    public String name;
    public String color;
    public long savedAmount;
    public long targetAmount;
    public Date date;
    public Date targetDate;
    public String currency;

    /**
     * The Date arguments are stored as they are, not copied.
     */
    public GoalItem(int id, String name, String color, long savedAmount, long targetAmount, Date date, Date targetDate, String currency) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.savedAmount = savedAmount;
        this.targetAmount = targetAmount;
        this.date = date;
        this.targetDate = targetDate;
        this.currency = currency;
    }
}
