package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * Immutable name and count pair. Both values are fixed at construction.
 */
@Entity(primaryKeys = {"name", "count"})
public final class NamedCount {
    @NonNull
    public final String name;
    public final int count;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
