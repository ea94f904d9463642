/*
 * A mutable data holder for one stored transaction form. The constructor sets all fourteen fields
 * from its arguments, which follow the field order.
 */
package app.finance;

/**
 * Template row (table InvoiceLine): a stored transaction form, with its wallet and category.
 */
public final class TemplateItem {
    public int id;
    public String title;
    public String note;
    public long amount;
    public int type;
    public int categoryId;
    public int subcategoryId;
    public int walletId;
    public String walletName;
    public String currencyCode;
    public String categoryName;
    public int categoryRes;
    public String color;
    public int icon;

    /**
     * The arguments are positional, and the ids and codes are plain ints or Strings. A caller must
     * keep categoryId, subcategoryId, walletId and categoryRes in this order, because the compiler
     * cannot catch a swap.
     */
    public TemplateItem(int id, String title, String note, long amount, int type, int categoryId, int subcategoryId, int walletId,
                        String walletName, String currencyCode, String categoryName, int categoryRes, String color, int icon) {
        this.id = id;
        this.title = title;
        this.note = note;
        this.amount = amount;
        this.type = type;
        this.categoryId = categoryId;
        this.subcategoryId = subcategoryId;
        this.walletId = walletId;
        this.walletName = walletName;
        this.currencyCode = currencyCode;
        this.categoryName = categoryName;
        this.categoryRes = categoryRes;
        this.color = color;
        this.icon = icon;
    }
}
