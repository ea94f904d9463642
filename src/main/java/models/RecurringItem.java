package models;

import android.content.Context;

import java.util.Date;

/**
 * A recurring transaction as the statistics read it: its series (repeat rules, amount, dates) and
 * its category (name, colour, icon, id and the name resource of a built-in category). status 1 =
 * active (the worker deletes a series once it has ended, so stored ones are active).
 */
public final class RecurringItem {
    public int id;
    public int status;
    public int type;
    public String title;
    public long amount;
    public int repeatType;
    public int monthMode;
    public String repeatDays;
    public int repeatInterval;
    public Date startDate;
    public Date repeatEnd;
    public Date lastDate;
    public String name;
    public String color;
    public int icon;
    public int categoryId;
    public int nameRes;

    public RecurringItem(int id, int status, int type, String title, long amount, int repeatType, int monthMode, String repeatDays,
                         int repeatInterval, Date startDate, Date repeatEnd, Date lastDate, String name, String color, int icon, int categoryId, int nameRes) {
        this.id = id;
        this.status = status;
        this.type = type;
        this.title = title;
        this.amount = amount;
        this.repeatType = repeatType;
        this.monthMode = monthMode;
        this.repeatDays = repeatDays;
        this.repeatInterval = repeatInterval;
        this.startDate = startDate;
        this.repeatEnd = repeatEnd;
        this.lastDate = lastDate;
        this.name = name;
        this.color = color;
        this.icon = icon;
        this.categoryId = categoryId;
        this.nameRes = nameRes;
    }

    /** The category's name: its own, else the built-in one's string resource, else "". */
    public String getName(Context context) {
        if (name != null && name.length() > 0) {
            return name;
        }
        return nameRes != 0 ? context.getString(nameRes) : "";
    }
}
