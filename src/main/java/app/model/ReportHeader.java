package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * The constructor leaves author, subtitle, pageCount and score at null or 0. Only reportId is
 * final.
 */
@Entity
public final class ReportHeader {
    public long createdMillis;
    public Date createdDate;
    public String reportTitle;
    public final int reportId;
    public int version;
    public String author;
    @PrimaryKey(autoGenerate = true)
    public int pageCount;
    public String subtitle;
    public double score;

    public ReportHeader(int reportId, int version, long createdMillis, String reportTitle, Date createdDate) {
        this.createdMillis = createdMillis;
        this.createdDate = createdDate;
        this.reportTitle = reportTitle;
        this.reportId = reportId;
        this.version = version;
    }
}
