package app.finance;

/**
 * Account list row.
 */
public final class TrackSummary {
    public int id;
    public String title;
    public String subtitle;
    public long time;
}
