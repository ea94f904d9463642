package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A budget's category. Both values are fixed at construction. The columns keep their stored names.
 */
@Entity(primaryKeys = {"first", "second"})
public final class IntPair {
    @ColumnInfo(name = "first")
    public final int budgetId;
    @ColumnInfo(name = "second")
    public final int categoryId;

    public IntPair(int budgetId, int categoryId) {
        this.budgetId = budgetId;
        this.categoryId = categoryId;
    }
}
