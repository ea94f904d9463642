package app.finance;

import java.util.Date;

/**
 * Budget row: a budget with the currency of its account. id is set after construction.
 */
public final class BudgetItem {
    public int id;
    public String name;
    public String color;
    public String currency;
    public String categories;
    public int type;
    public long spent;
    public long limit;
    public Date date;
    public int status;

    public BudgetItem(String name, String color, String currency, String categories, int type, long spent, long limit, Date date, int status) {
        this.name = name;
        this.color = color;
        this.currency = currency;
        this.categories = categories;
        this.type = type;
        this.spent = spent;
        this.limit = limit;
        this.date = date;
        this.status = status;
    }
}
