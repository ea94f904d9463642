package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A subcategory of a category. The columns keep their stored names. categoryId and accountId are
 * final. The constructor leaves id at 0.
 */
@Entity
public final class CodeLabel {
    @ColumnInfo(name = "code")
    public final int categoryId;
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "level")
    public int id;
    @ColumnInfo(name = "label")
    public String name;
    @ColumnInfo(name = "group")
    public final int accountId;

    public CodeLabel(int categoryId, String name, int accountId) {
        this.categoryId = categoryId;
        this.name = name;
        this.accountId = accountId;
    }
}
