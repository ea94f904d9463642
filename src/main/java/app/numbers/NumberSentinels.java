package app.numbers;

/** Fixed values that stand for "not set". */
public class NumberSentinels {
    /** Stored as a debt entry's rate when the entry has no rate of its own; it then counts at 1.0. */
    public static final double NO_RATE = 0.0;
    /** The "amount" given to the calculator when there is no amount to start from. */
    public static final long DEFAULT_AMOUNT = 0L;
    /** The starting percentage of a category total that is added to the statistics. */
    public static final double defaultWeight = 0.0;
}
