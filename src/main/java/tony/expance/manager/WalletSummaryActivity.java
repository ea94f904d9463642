package tony.expance.manager;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.base.ScreenActivity;
import app.finance.Transaction;
import app.prefs.Preferences;
import app.transactions.CategorySummaryAdapter;
import model.CategorySummary;
import model.TransactionListItem;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * The part that WalletStatistic and WalletCategoryTransaction share: a wallet's ("walletId",
 * "symbol") transactions by day under summary headers. A tap on a transaction opens it.
 */
abstract class WalletSummaryActivity extends ScreenActivity implements CategorySummaryAdapter.ItemClickListener {
    public CategorySummaryAdapter adapter;
    public int walletId;

    /** Sets the screen's title and its list, in the adapter's view mode. */
    void setUpList(CharSequence title, int viewMode) {
        setContentView(R.layout.activity_adapters_list);
        ((TextView) findViewById(R.id.screenTitle)).setText(title);
        walletId = getIntent().getIntExtra("walletId", 0);
        adapter = new CategorySummaryAdapter(this);
        adapter.currencyCode = getIntent().getStringExtra("symbol");
        adapter.viewMode = viewMode;
        adapter.listener = this;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the account's transactions off the main thread; summarize puts the shown ones into
     * shown and returns the headers. Then the list shows the headers and the shown ones by day.
     */
    void load() {
        final int accountId = Preferences.getCurrentId(this);
        final AppDatabaseObject db = AppDatabaseObject.getInstance(this);
        Executors.newSingleThreadExecutor().execute(() -> {
            List<Transaction> shown = new ArrayList<>();
            final ArrayList<CategorySummary> headers = summarize(db.transactionDao().listByAccount(accountId), shown);
            final List<TransactionListItem> items = TransactionListItem.byDay(shown);
            runOnUiThread(() -> {
                adapter.headers = headers;
                adapter.items = items;
                adapter.notifyDataSetChanged();
            });
        });
    }

    abstract ArrayList<CategorySummary> summarize(List<Transaction> transactions, List<Transaction> shown);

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
