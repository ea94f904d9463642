package tony.expance.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.base.BaseActivity2;
import app.finance.Transaction;
import app.prefs.Preferences;
import app.transactions.TransactionAdapter3;
import model.CategorySummary;
import model.TransactionItem2;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * One category of a wallet ("type", "categoryId", "name", "walletId", "symbol"): its total, then
 * its transactions by day. A tap on a transaction opens it.
 */
public class WalletCategoryTransaction extends BaseActivity2 implements TransactionAdapter3.ItemClickListener {
    public TransactionAdapter3 adapter;
    public int walletId;
    public int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapters_list);
        final String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.screenTitle)).setText(name);
        walletId = getIntent().getIntExtra("walletId", 0);
        categoryId = getIntent().getIntExtra("categoryId", 0);
        adapter = new TransactionAdapter3(this);
        adapter.currencyCode = getIntent().getStringExtra("symbol");
        adapter.viewMode = getIntent().getIntExtra("type", 1);
        adapter.listener = this;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        final int accountId = Preferences.getCurrentId(this);
        final AppDatabaseObject db = AppDatabaseObject.getInstance(this);
        Executors.newSingleThreadExecutor().execute(() -> {
            List<Transaction> transactions = new ArrayList<>();
            long total = 0;
            for (Transaction transaction : db.profileDao().listByGroup(accountId)) {
                if (transaction.walletId != walletId || transaction.categoryId != categoryId) continue;
                transactions.add(transaction);
                total += transaction.amount;
            }
            final ArrayList<CategorySummary> headers = new ArrayList<>();
            headers.add(new CategorySummary(name, total, 100));
            final List<TransactionItem2> items = TransactionItem2.byDay(transactions);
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
