package app.finance;

/**
 * Category row (table ItemRecord): a category of one account and type, with its look. A built-in
 * category has no name of its own and is named by its string resource (categoryRes).
 */
public final class CategoryItem {
    public int id;
    public String name;
    public String color;
    public int icon;
    public int type;
    public int accountId;
    public int categoryRes;
    public int special;
    public int position;

    public CategoryItem(int id, String name, String color, int icon, int type, int accountId, int categoryRes, int special, int position) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.icon = icon;
        this.type = type;
        this.accountId = accountId;
        this.categoryRes = categoryRes;
        this.special = special;
        this.position = position;
    }
}
