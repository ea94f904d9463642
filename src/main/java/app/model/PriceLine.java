package app.model;

/**
 * lineId is final. The constructor leaves count at 0.
 */
public final class PriceLine {
    public String currency;
    public double amount;
    public final int lineId;
    public int count;

    public PriceLine(int lineId, String currency, double amount) {
        this.currency = currency;
        this.amount = amount;
        this.lineId = lineId;
    }
}
