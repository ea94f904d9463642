/*
 * Shows one wallet's income and expense totals and its transactions, grouped by day, for the day,
 * week, month, quarter or year that holds the intent's date. onCreate reads the extras and wires
 * the adapter, periodOf turns the date and mode into a millisecond range, and a background
 * executor reads the account's transactions in that range. It keeps only this wallet's ones, sums
 * them, and hands totals and rows to the adapter on the UI thread. A tap on a row that carries a
 * transaction opens Details with its id.
 */
package tony.expance.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import app.base.ScreenActivity;
import app.finance.Transaction;
import app.finance.TransactionSummary;
import app.prefs.Preferences;
import app.transactions.WalletPeriodAdapter;
import model.TransactionListItem;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * A wallet's period ("walletId", "symbol", "date", "mode": 0 day, 1 week, 2 month, 3 quarter,
 * 4 year): the income and expense summary, then the period's transactions by day. A tap on a
 * transaction opens it.
 */
public class WalletTransactionOverview extends ScreenActivity implements WalletPeriodAdapter.OnItemClickListener {
    public WalletPeriodAdapter adapter;
    public int walletId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapters_list);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.overview_title);
        walletId = getIntent().getIntExtra("walletId", 0);
        Date date = (Date) getIntent().getSerializableExtra("date");
        // Any mode other than 0, 1, 3 or 4, including this default of 2, falls to periodOf's month
        // branch.
        int mode = getIntent().getIntExtra("mode", 2);
        adapter = new WalletPeriodAdapter(this);
        adapter.currency = getIntent().getStringExtra("symbol");
        adapter.listener = this;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Without a "date" extra the period is the one that holds the current moment.
        final long[] range = periodOf(date != null ? date : new Date(), mode);
        final int accountId = Preferences.getCurrentId(this);
        final AppDatabaseObject db = AppDatabaseObject.getInstance(this);
        Executors.newSingleThreadExecutor().execute(() -> {
            List<Transaction> transactions = new ArrayList<>();
            TransactionSummary summary = new TransactionSummary();
            // range[1] is the start of the next period, so subtracting one millisecond passes the
            // period's last instant instead, e.g. 23:59:59.999 on the period's final day.
            for (Transaction transaction : db.transactionDao().listInRange(accountId, range[0], range[1] - 1)) {
                // walletId is read on the worker thread; it is assigned above, before the executor
                // starts.
                if (transaction.walletId != walletId) continue;
                transactions.add(transaction);
                // Type 2 transactions still appear in the list but are added to neither total.
                if (transaction.type == 2) continue;
                // The sign picks the total: negative amounts go into expense, which stays
                // negative, and zero or positive ones into income; amounts -30 and 50 give expense
                // -30 and income 50.
                if (transaction.amount < 0) summary.expense += transaction.amount;
                else summary.income += transaction.amount;
            }
            // Grouping by day is done here too, off the main thread.
            final List<TransactionListItem> items = TransactionListItem.byDay(transactions);
            runOnUiThread(() -> {
                // The adapter's fields are replaced only on the UI thread, followed by a full
                // refresh.
                adapter.summary = summary;
                adapter.transactions = items;
                adapter.notifyDataSetChanged();
            });
        });
    }

    /** Start (inclusive) and end (exclusive) in millis of the period of the mode that holds date. */
    static long[] periodOf(Date date, int mode) {
        // Calendar.getInstance uses the default time zone and locale, so period bounds and the
        // first day of the week follow them.
        Calendar start = Calendar.getInstance();
        start.setTime(date);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // The clone starts at the same midnight, so day mode only has to add one day.
        Calendar end = (Calendar) start.clone();
        switch (mode) {
            case 0: end.add(Calendar.DAY_OF_MONTH, 1); break;
            // Week: start moves back or forward to the locale's first day of the same week, and
            // end is seven days after it.
            case 1: start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek()); end.setTime(start.getTime()); end.add(Calendar.WEEK_OF_YEAR, 1); break;
            // Day 1 is set before the month so that moving, say, 31 May back to April cannot
            // overflow into 1 May. month / 3 * 3 gives the quarter's first month, e.g. May (4)
            // gives 4 / 3 * 3 = 3, April, with end on 1 July.
            case 3: start.set(Calendar.DAY_OF_MONTH, 1); start.set(Calendar.MONTH, start.get(Calendar.MONTH) / 3 * 3); end.setTime(start.getTime()); end.add(Calendar.MONTH, 3); break;
            // Year: from 1 January to the next 1 January.
            case 4: start.set(Calendar.DAY_OF_YEAR, 1); end.setTime(start.getTime()); end.add(Calendar.YEAR, 1); break;
            // Month: from the 1st to the 1st of the next month.
            default: start.set(Calendar.DAY_OF_MONTH, 1); end.setTime(start.getTime()); end.add(Calendar.MONTH, 1);
        }
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis()};
    }

    @Override
    public void onItemClick(int position, View v) {
        // The position indexes adapter.transactions directly; items without a transaction are
        // ignored.
        Transaction transaction = adapter.transactions.get(position).transaction;
        if (transaction == null) return;
        Intent intent = new Intent(this, Details.class);
        intent.putExtra("transId", transaction.id);
        startActivity(intent);
    }

    /**
     * Long presses are accepted and ignored.
     */
    @Override
    public void onItemLongClick(int position, View v) {
    }
}
