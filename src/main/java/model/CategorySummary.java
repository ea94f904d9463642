package model;

/**
 * One category's share of a list: its name, total and percentage of the whole.
 */
public final class CategorySummary {
    public String name;
    public long amount;
    public int percent;
    /** Set by the wallet screen's rows: the transaction type, the category and its built-in name (0 = none). */
    public int type;
    public int categoryId;
    public int categoryRes;

    public CategorySummary(String name, long amount, int percent) {
        this.name = name;
        this.amount = amount;
        this.percent = percent;
    }
}
