package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An exchange rate of an account. The columns keep their stored names. accountId is final. The
 * constructor leaves id at 0.
 */
@Entity
public final class PriceLine {
    public String currency;
    @ColumnInfo(name = "amount")
    public double rate;
    @ColumnInfo(name = "lineId")
    public final int accountId;
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "count")
    public int id;

    public PriceLine(int accountId, String currency, double rate) {
        this.currency = currency;
        this.rate = rate;
        this.accountId = accountId;
    }
}
