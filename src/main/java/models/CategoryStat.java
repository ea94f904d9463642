package models;

/**
 * One category's total for the statistics: name, colour, icon, summed amount, the category id,
 * the number of transactions (count) and the name resource of a built-in category; percent is its
 * share of all totals.
 */
public final class CategoryStat {
    public String name;
    public String color;
    public int icon;
    public long amount;
    public double weight;
    public int categoryId;
    public int count;
    public int nameRes;
    public float percent;

    public CategoryStat(String name, String color, int icon, long amount, double weight, int categoryId, int count, int nameRes) {
        this.name = name;
        this.color = color;
        this.icon = icon;
        this.amount = amount;
        this.weight = weight;
        this.categoryId = categoryId;
        this.count = count;
        this.nameRes = nameRes;
    }
}
