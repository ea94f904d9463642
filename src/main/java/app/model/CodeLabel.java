package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * code and group are final. The constructor leaves level at 0.
 */
@Entity
public final class CodeLabel {
    public final int code;
    @PrimaryKey(autoGenerate = true)
    public int level;
    public String label;
    public final int group;

    public CodeLabel(int code, String label, int group) {
        this.code = code;
        this.label = label;
        this.group = group;
    }
}
