/*
 * Summarizes a wallet's expenses for WalletSummaryActivity: summarize keeps this wallet's
 * transactions that have a negative amount and a type other than 2, adds them to the shown list,
 * and sums them per category name in first-seen order. Each header carries a category's sum and
 * its whole-number percentage of the total.
 */
package tony.expance.manager;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.finance.Transaction;
import model.CategorySummary;

/**
 * A wallet's expenses ("walletId", "symbol"): the total, each category's share, then the expenses
 * by day. A tap on a transaction opens it.
 */
public class WalletStatistic extends WalletSummaryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(getText(R.string.statistic_title), 1);
        load();
    }

    @Override
    ArrayList<CategorySummary> summarize(List<Transaction> transactions, List<Transaction> expenses) {
        Map<String, Long> byCategory = new LinkedHashMap<>();
        long total = 0;
        for (Transaction transaction : transactions) {
            if (transaction.walletId != walletId || transaction.type == 2 || transaction.amount >= 0) continue;
            expenses.add(transaction);
            String name = transaction.categoryName != null ? transaction.categoryName : "";
            Long sum = byCategory.get(name);
            byCategory.put(name, (sum == null ? 0 : sum) + transaction.amount);
            total += transaction.amount;
        }
        final ArrayList<CategorySummary> headers = new ArrayList<>();
        for (Map.Entry<String, Long> entry : byCategory.entrySet()) {
            // Both sums are negative, so the share comes out positive: -30 of -120 gives -3000 /
            // -120 = 25; the total is nonzero whenever a header exists.
            headers.add(new CategorySummary(entry.getKey(), entry.getValue(), (int) (entry.getValue() * 100 / total)));
        }
        return headers;
    }
}
