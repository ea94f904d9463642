package models;

/**
 * One category's total for the statistics: name, colour (label), icon (flag), summed amount, the
 * category id (kind), the number of transactions (count) and the name resource of a built-in
 * category (period); percent is its share of all totals.
 */
public final class CategoryStat {
    public String name;
    public String label;
    public int flag;
    public long amount;
    public double weight;
    public int kind;
    public int count;
    public int period;
    public float percent;

    public CategoryStat(String name, String label, int flag, long amount, double weight, int kind, int count, int period) {
        this.name = name;
        this.label = label;
        this.flag = flag;
        this.amount = amount;
        this.weight = weight;
        this.kind = kind;
        this.count = count;
        this.period = period;
    }
}
