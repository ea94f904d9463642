package app.finance;

import android.content.Context;

import androidx.room.Ignore;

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
    /** Comma-separated paths of the attached photos (up to three), or null. */
    public String photos;
    /** Name of the other wallet of a transfer. */
    public String transferAccountName;
    /** 0 for the list's synthetic opening row, 1 for a stored transaction. */
    @Ignore
    public int kind = 1;
    public boolean isRecurring;
    public int recurringId;
    public int debtId;
    public int debtEntryId;

    /** The title, or the category's name when the transaction has none. */
    public String getTitle(Context context) {
        return title != null && title.length() > 0 ? title : categoryName != null ? categoryName : "";
    }
}
