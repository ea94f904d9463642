package model;

/**
 * One exchange rate: 1 unit of currency is worth rate units of baseCurrency.
 */
public final class RateItem {
    public int id;
    public String baseCurrency;
    public String currency;
    public double rate;

    public RateItem(int id, String baseCurrency, String currency, double rate) {
        this.id = id;
        this.baseCurrency = baseCurrency;
        this.currency = currency;
        this.rate = rate;
    }
}
