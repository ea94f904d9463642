package app.finance;

import java.util.Date;

/**
 * Transaction list row: a transaction with its category and wallet.
 */
public final class Transaction {
    public int id;
    public String title;
    public String note;
    public long amount;
    public long amountTo;
    public Date dateTime;
    public int type;
    public int categoryId;
    public int subcategoryId;
    public int walletId;
    public int transferTarget;
    public String categoryName;
    public String color;
    public int icon;
    public String walletName;
    public String currencyCode;
}
