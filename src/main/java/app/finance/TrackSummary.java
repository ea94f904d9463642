/*
 * Has only the default constructor, so each field starts at zero or null until set.
 */
package app.finance;

/**
 * Account list row.
 */
public final class TrackSummary {
    public int id;
    public String name;
    public String currency;
    public long balance;
}
