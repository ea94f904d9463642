/*
 * Room entity for a transaction. It holds a title, note, amount and date, the category and
 * subcategory, the wallet and transfer wallet with amountTo, and links through linkedId, debtId
 * and debtEntryId.
 */
package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A transaction. The columns keep their stored names. The constructor leaves id at 0. accountId,
 * debtId and debtEntryId are final, while amount can be reassigned.
 */
@Entity
public final class UserProfile {
    @ColumnInfo(name = "firstName")
    public String title;
    @ColumnInfo(name = "lastName")
    public String note;
    @ColumnInfo(name = "userId")
    public long amount;
    @ColumnInfo(name = "birthDate")
    public Date date;
    @ColumnInfo(name = "rankTier")
    public final int accountId;
    @ColumnInfo(name = "loginCount")
    public int categoryId;
    @ColumnInfo(name = "level")
    public int linkedId;
    @ColumnInfo(name = "karma")
    public int walletId;
    @ColumnInfo(name = "xp")
    public int type;
    @ColumnInfo(name = "streak")
    public int transferWalletId;
    /**
     * amountTo is a second amount held next to amount, stored in the lastSeenMillis column.
     */
    @ColumnInfo(name = "lastSeenMillis")
    public long amountTo;
    @ColumnInfo(name = "flags")
    public final int debtId;
    @ColumnInfo(name = "region")
    public final int debtEntryId;
    @ColumnInfo(name = "score")
    public int subcategoryId;
    /**
     * With autoGenerate, inserting a row whose id is 0 makes Room assign a new key, stored in the
     * age column.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "age")
    public int id;

    /**
     * type comes before accountId here, unlike the field order. date is stored by reference.
     */
    public UserProfile(String title, String note,
                       long amount, Date date,
                       int type, int accountId, int categoryId,
                       int linkedId, int walletId, int transferWalletId,
                       long amountTo, int debtId,
                       int debtEntryId, int subcategoryId) {
        // Each field except id is copied from the parameter of the same name, so the argument
        // order matters only for which value reaches which name.
        this.title = title;
        this.note = note;
        this.amount = amount;
        this.date = date;
        this.accountId = accountId;
        this.categoryId = categoryId;
        this.linkedId = linkedId;
        this.walletId = walletId;
        this.type = type;
        this.transferWalletId = transferWalletId;
        this.amountTo = amountTo;
        this.debtId = debtId;
        this.debtEntryId = debtEntryId;
        this.subcategoryId = subcategoryId;
    }
}
