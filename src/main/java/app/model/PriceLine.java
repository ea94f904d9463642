package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * lineId is final. The constructor leaves count at 0.
 */
@Entity
public final class PriceLine {
    public String currency;
    public double amount;
    public final int lineId;
    @PrimaryKey(autoGenerate = true)
    public int count;

    public PriceLine(int lineId, String currency, double amount) {
        this.currency = currency;
        this.amount = amount;
        this.lineId = lineId;
    }
}
