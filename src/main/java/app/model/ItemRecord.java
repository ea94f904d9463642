/*
 * Room entity for a category, holding its name, color, icon, type, account, string resource,
 * special marker and sort position.
 */
package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A category. The columns keep their stored names. The constructor leaves id at 0. type, accountId,
 * nameRes and special are final.
 */
@Entity
public final class ItemRecord {
    @ColumnInfo(name = "sku")
    public String name;
    @ColumnInfo(name = "description")
    public String color;
    @ColumnInfo(name = "widthCm")
    public final int type;
    @ColumnInfo(name = "heightCm")
    public final int accountId;
    @ColumnInfo(name = "depthCm")
    public int icon;
    @ColumnInfo(name = "weightG")
    public final int nameRes;
    @ColumnInfo(name = "stock")
    public final int special;
    @ColumnInfo(name = "price")
    public int position;
    /**
     * With autoGenerate, inserting a row whose id is 0 lets Room assign the key; it is stored in
     * the quantity column.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "quantity")
    public int id;

    /**
     * The parameter order differs from the field order because icon comes third, before type and
     * accountId. Several parameters are int, so a swapped argument still compiles.
     */
    public ItemRecord(String name, String color,
                      int icon, int type, int accountId,
                      int nameRes, int special, int position) {
        this.name = name;
        this.color = color;
        this.type = type;
        this.accountId = accountId;
        this.icon = icon;
        this.nameRes = nameRes;
        this.special = special;
        this.position = position;
    }
}
