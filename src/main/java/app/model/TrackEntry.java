package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An account. The columns keep their stored names. The constructor leaves id at 0. trackId and year
 * are fixed once the object is built.
 */
@Entity
public final class TrackEntry {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "rank")
    public int id;
    public final int trackId;
    @ColumnInfo(name = "title")
    public String name;
    @ColumnInfo(name = "artist")
    public String currency;
    public String album;
    @ColumnInfo(name = "durationMs")
    public long balance;
    public final int year;

    public TrackEntry(int trackId, String name, String currency, String album, long balance, int year) {
        this.trackId = trackId;
        this.name = name;
        this.currency = currency;
        this.album = album;
        this.balance = balance;
        this.year = year;
    }
}
