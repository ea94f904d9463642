package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A tag or photo path of a transaction. The columns keep their stored names. Both values are fixed
 * at construction.
 */
@Entity(primaryKeys = {"name", "count"})
public final class NamedCount {
    @NonNull
    public final String name;
    @ColumnInfo(name = "count")
    public final int transactionId;

    public NamedCount(String name, int transactionId) {
        this.name = name;
        this.transactionId = transactionId;
    }
}
