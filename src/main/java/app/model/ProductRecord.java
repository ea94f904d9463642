/*
 * Room entity for a wallet. It holds a name, currency and color, the balance, running balance and
 * secondary amount, display flags, and the period and start day settings. All values come through
 * the constructor except id, which Room assigns, and archived.
 */
package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A wallet. The columns keep their stored names. The constructor leaves id and archived at 0.
 * widthMm, accountId, position and type are final.
 */
@Entity
public final class ProductRecord {
    @ColumnInfo(name = "serial")
    public String name;
    @ColumnInfo(name = "brand")
    public String currency;
    @ColumnInfo(name = "createdMillis")
    public long balance;
    @ColumnInfo(name = "updatedMillis")
    public long runningBalance;
    /**
     * widthMm has no ColumnInfo, so its column takes the field name.
     */
    public final int widthMm;
    @ColumnInfo(name = "heightMm")
    public final int accountId;
    @ColumnInfo(name = "depthMm")
    public final int position;
    @ColumnInfo(name = "category")
    public int excluded;
    @ColumnInfo(name = "model")
    public String color;
    @ColumnInfo(name = "supplierId")
    public int icon;
    @ColumnInfo(name = "weightClass")
    public final int type;
    @ColumnInfo(name = "colorCode")
    public int period;
    @ColumnInfo(name = "rating")
    public int startDay;
    /**
     * With autoGenerate, inserting a row whose id is 0 makes Room assign a new key, stored in the
     * reorder column.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "reorder")
    public int id;
    @ColumnInfo(name = "barcode")
    public long secondaryAmount;
    @ColumnInfo(name = "stockLevel")
    public int archived;

    /**
     * The parameter order differs from the field order: icon comes first and the three strings
     * come last. Several neighbouring parameters share the types int and long, so a swapped
     * argument still compiles.
     */
    public ProductRecord(int icon, int widthMm, int accountId,
                         int position, int excluded, int type,
                         int period, int startDay,
                         long balance, long runningBalance,
                         long secondaryAmount, String name, String currency,
                         String color) {
        this.name = name;
        this.currency = currency;
        this.balance = balance;
        this.runningBalance = runningBalance;
        this.widthMm = widthMm;
        this.accountId = accountId;
        this.position = position;
        this.excluded = excluded;
        this.color = color;
        this.icon = icon;
        this.type = type;
        this.period = period;
        this.startDay = startDay;
        this.secondaryAmount = secondaryAmount;
    }
}
