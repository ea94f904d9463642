package tony.expance.manager;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.finance.Transaction;
import model.CategorySummary;

/**
 * One category of a wallet ("type", "categoryId", "name", "walletId", "symbol"): its total, then
 * its transactions by day. A tap on a transaction opens it.
 */
public class WalletCategoryTransaction extends WalletSummaryActivity {
    public int categoryId;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getIntent().getStringExtra("name");
        setUpList(name, getIntent().getIntExtra("type", 1));
        categoryId = getIntent().getIntExtra("categoryId", 0);
        load();
    }

    @Override
    ArrayList<CategorySummary> summarize(List<Transaction> transactions, List<Transaction> shown) {
        long total = 0;
        for (Transaction transaction : transactions) {
            if (transaction.walletId != walletId || transaction.categoryId != categoryId) continue;
            shown.add(transaction);
            total += transaction.amount;
        }
        final ArrayList<CategorySummary> headers = new ArrayList<>();
        headers.add(new CategorySummary(name, total, 100));
        return headers;
    }
}
