/*
 * A mutable data holder for one wallet's summary. The constructor fills all fourteen fields from
 * its arguments, in declaration order.
 */
package app.finance;

/**
 * One wallet with its amounts (the wallet screen's summary).
 */
public final class SessionDetail {
    public int id;
    public int excluded;
    public int type;
    public int period;
    public int startDay;
    public int icon;
    public int position;
    public int accountId;
    public long amount;
    public long runningBalance;
    public long secondaryAmount;
    public String note;
    public String name;
    public String currencyCode;

    /**
     * The eight leading int parameters share one type, so passing two of them in the wrong order
     * compiles but stores each value in the other's field.
     */
    public SessionDetail(int id, int excluded, int type, int period, int startDay, int icon, int position, int accountId,
                         long amount, long runningBalance, long secondaryAmount, String note, String name, String currencyCode) {
        this.id = id;
        this.excluded = excluded;
        this.type = type;
        this.period = period;
        this.startDay = startDay;
        this.icon = icon;
        this.position = position;
        this.accountId = accountId;
        this.amount = amount;
        this.runningBalance = runningBalance;
        this.secondaryAmount = secondaryAmount;
        this.note = note;
        this.name = name;
        this.currencyCode = currencyCode;
    }
}
