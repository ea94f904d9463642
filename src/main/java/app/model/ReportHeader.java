package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * An entry of a debt or a goal (parentId). The columns keep their stored names. The constructor
 * leaves author, subtitle, pageCount and rate at null or 0. Only parentId is final.
 */
@Entity
public final class ReportHeader {
    @ColumnInfo(name = "createdMillis")
    public long amount;
    @ColumnInfo(name = "createdDate")
    public Date date;
    @ColumnInfo(name = "reportTitle")
    public String note;
    @ColumnInfo(name = "reportId")
    public final int parentId;
    @ColumnInfo(name = "version")
    public int kind;
    public String author;
    @PrimaryKey(autoGenerate = true)
    public int pageCount;
    public String subtitle;
    @ColumnInfo(name = "score")
    public double rate;

    public ReportHeader(int parentId, int kind, long amount, String note, Date date) {
        this.amount = amount;
        this.date = date;
        this.note = note;
        this.parentId = parentId;
        this.kind = kind;
    }
}
