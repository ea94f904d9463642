package app.finance;

/**
 * Wallet row: a wallet with the exchange rate of its currency.
 */
public final class WalletItem {
    public String color;
    public String currency;
    public float rate;
    public String name;
    public long balance;
    public long runningBalance;
    public int id;
    public int icon;
    public int type;
    /** 1 when the wallet does not count toward the account balance. */
    public int excluded;

    public WalletItem(String color, String currency, float rate, String name, long balance, long runningBalance, int id, int icon, int type) {
        this.color = color;
        this.currency = currency;
        this.rate = rate;
        this.name = name;
        this.balance = balance;
        this.runningBalance = runningBalance;
        this.id = id;
        this.icon = icon;
        this.type = type;
    }
}
