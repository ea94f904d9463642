package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The constructor leaves rank at 0. trackId and year are fixed once the object is built.
 */
@Entity
public final class TrackEntry {
    @PrimaryKey(autoGenerate = true)
    public int rank;
    public final int trackId;
    public String title;
    public String artist;
    public String album;
    public long durationMs;
    public final int year;

    public TrackEntry(int trackId, String title, String artist, String album, long durationMs, int year) {
        this.trackId = trackId;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.durationMs = durationMs;
        this.year = year;
    }
}
