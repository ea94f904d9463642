/*
 * Room entity for a transaction template: a title, unit and note, an amount, a type, a category
 * and subcategory, and the account and wallet it belongs to.
 */
package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A transaction template. The columns keep their stored names. The constructor leaves id at 0.
 * accountId and walletId are final.
 */
@Entity
public final class InvoiceLine {
    @ColumnInfo(name = "itemName")
    public String title;
    /**
     * unit has no ColumnInfo, so its column takes the field name.
     */
    public String unit;
    @ColumnInfo(name = "notes")
    public String note;
    @ColumnInfo(name = "amountCents")
    public long amount;
    @ColumnInfo(name = "quantity")
    public int type;
    @ColumnInfo(name = "discount")
    public int categoryId;
    @ColumnInfo(name = "taxCode")
    public final int accountId;
    @ColumnInfo(name = "ledgerId")
    public final int walletId;
    @ColumnInfo(name = "batch")
    public int subcategoryId;
    /**
     * With autoGenerate, inserting a row whose id is 0 makes Room assign a new key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "lineNumber")
    public int id;

    /**
     * Parameters follow the field order; id is left out because Room assigns it.
     */
    public InvoiceLine(String title, String unit, String note,
                       long amount, int type, int categoryId,
                       int accountId, int walletId, int subcategoryId) {
        this.title = title;
        this.unit = unit;
        this.note = note;
        this.amount = amount;
        this.type = type;
        this.categoryId = categoryId;
        this.accountId = accountId;
        this.walletId = walletId;
        this.subcategoryId = subcategoryId;
    }
}
