package app.finance;

/**
 * Income and expense totals.
 */
public final class TransactionSummary {
    public long income;
    public long expense;
}
