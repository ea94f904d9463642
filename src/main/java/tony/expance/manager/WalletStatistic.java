package tony.expance.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.base.BaseActivity2;
import app.finance.Transaction;
import app.prefs.Preferences;
import app.transactions.TransactionAdapter3;
import model.CategorySummary;
import model.TransactionItem2;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * A wallet's expenses ("walletId", "symbol"): the total, each category's share, then the expenses
 * by day. A tap on a transaction opens it.
 */
public class WalletStatistic extends BaseActivity2 implements TransactionAdapter3.ItemClickListener {
    public TransactionAdapter3 adapter;
    public int walletId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapters_list);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.statistic_title);
        walletId = getIntent().getIntExtra("walletId", 0);
        adapter = new TransactionAdapter3(this);
        adapter.currencyCode = getIntent().getStringExtra("symbol");
        adapter.viewMode = 1;
        adapter.listener = this;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        final int accountId = Preferences.getCurrentId(this);
        final AppDatabaseObject db = AppDatabaseObject.getInstance(this);
        Executors.newSingleThreadExecutor().execute(() -> {
            List<Transaction> expenses = new ArrayList<>();
            Map<String, Long> byCategory = new LinkedHashMap<>();
            long total = 0;
            for (Transaction transaction : db.profileDao().listByGroup(accountId)) {
                if (transaction.walletId != walletId || transaction.type == 2 || transaction.amount >= 0) continue;
                expenses.add(transaction);
                String name = transaction.categoryName != null ? transaction.categoryName : "";
                Long sum = byCategory.get(name);
                byCategory.put(name, (sum == null ? 0 : sum) + transaction.amount);
                total += transaction.amount;
            }
            final ArrayList<CategorySummary> headers = new ArrayList<>();
            for (Map.Entry<String, Long> entry : byCategory.entrySet()) {
                headers.add(new CategorySummary(entry.getKey(), entry.getValue(), (int) (entry.getValue() * 100 / total)));
            }
            final List<TransactionItem2> items = TransactionItem2.byDay(expenses);
            runOnUiThread(() -> {
                adapter.headers = headers;
                adapter.items = items;
                adapter.notifyDataSetChanged();
            });
        });
    }

    @Override
    public void onItemClick(int position, View view) {
        Transaction transaction = adapter.items.get(position).transaction;
        if (transaction == null) return;
        Intent intent = new Intent(this, Details.class);
        intent.putExtra("transId", transaction.id);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(int position, View view) {
    }
}
