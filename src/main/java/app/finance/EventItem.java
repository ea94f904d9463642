/*
 * A mutable data holder for one recurring item, joined with its category, subcategory, wallet and
 * currency details. The constructor copies each argument into the public field of the same name,
 * and any field can be changed afterwards.
 */
package app.finance;

import java.util.Date;

/**
 * Recurring-transaction row: the recurring item with its category, wallet and currency.
 */
public final class EventItem {
    public int id;
    public String title;
    public String note;
    public String repeatDays;
    public Date startDate;
    public Date repeatEnd;
    public Date lastDate;
    public long amount;
    public String currency;
    public int type;
    public int repeatType;
    public int repeatCount;
    public int repeatInterval;
    public String color;
    public int icon;
    public String categoryName;
    public int categoryId;
    public int walletId;
    public String walletName;
    public int accountId;
    public int toWalletId;
    public int subcategoryId;
    public String subcategoryName;
    /**
     * This is not a constructor parameter, so it stays 0 until a caller assigns it.
     */
    public int sortOrder;

    /**
     * Arguments are positional and many share the type int or String, so swapping two of them
     * still compiles. The three Date arguments are kept as the same objects, not copies, so later
     * changes to them show through here.
     */
    public EventItem(int id, String title, String note, String repeatDays, Date startDate, Date repeatEnd, Date lastDate, long amount, String currency, int type, int repeatType, int repeatCount, int repeatInterval, String color, int icon, String categoryName, int categoryId, int walletId, String walletName, int accountId, int toWalletId, int subcategoryId, String subcategoryName) {
        this.id = id;
        this.title = title;
        this.note = note;
        this.repeatDays = repeatDays;
        this.startDate = startDate;
        this.repeatEnd = repeatEnd;
        this.lastDate = lastDate;
        this.amount = amount;
        this.currency = currency;
        this.type = type;
        this.repeatType = repeatType;
        this.repeatCount = repeatCount;
        this.repeatInterval = repeatInterval;
        this.color = color;
        this.icon = icon;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.walletId = walletId;
        this.walletName = walletName;
        this.accountId = accountId;
        this.toWalletId = toWalletId;
        this.subcategoryId = subcategoryId;
        this.subcategoryName = subcategoryName;
    }
}
