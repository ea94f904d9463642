package model;

/**
 * One category's share of a list: its name, total and percentage of the whole.
 */
public final class CategorySummary {
    public String name;
    public long amount;
    public int percent;

    public CategorySummary(String name, long amount, int percent) {
        this.name = name;
        this.amount = amount;
        this.percent = percent;
    }
}
