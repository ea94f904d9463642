/*
 * Shows one debt and its entries: two LiveData queries on the debt DAO, one for the debt and one
 * for its report headers, each update the shared adapter and redraw it, and byDay turns the
 * entries into a flat list of day headers and entries. The loaded debt is kept in a field because
 * the add button needs its type and currency.
 */
package tony.expance.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.base.ScreenActivity;
import app.finance.DebtItem;
import app.model.ReportHeader;
import app.transactions.DebtDetailsAdapter;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * One debt ("debtId"): its summary, then its entries by day, each day under its date header. A tap
 * on an entry opens it in CreateDebtTrans, and the add button adds one there.
 */
public class DebtDetails extends ScreenActivity implements DebtDetailsAdapter.DebtDetailsListener {
    public DebtDetailsAdapter adapter;
    public int debtId;
    /**
     * Null until the debt observer first runs; the add button does nothing while it is.
     */
    public DebtItem debt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapters_list);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.debt_title);
        debtId = getIntent().getIntExtra("debtId", 0);
        adapter = new DebtDetailsAdapter();
        adapter.items = new ArrayList<>();
        adapter.inflater = LayoutInflater.from(this);
        adapter.context = this;
        adapter.listener = this;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        View add = findViewById(R.id.listAdd);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(v -> {
            if (debt == null) return;
            startActivity(new Intent(this, CreateDebtTrans.class).putExtra("debtId", debtId)
                    .putExtra("debtType", debt.type).putExtra("debtCurrency", debt.currency));
        });

        AppDatabaseObject db = AppDatabaseObject.getInstance(this);
        // The two observers run independently, so the adapter may draw the entries before the debt
        // or the other way round.
        db.debtDao().getById(debtId).observe(this, item -> {
            debt = item;
            adapter.debt = item;
            adapter.notifyDataSetChanged();
        });
        db.debtDao().getReportHeaders(debtId).observe(this, entries -> {
            adapter.items = byDay(entries);
            adapter.notifyDataSetChanged();
        });
    }

    /** The entries (newest first), each day's entries after a Long of that day's start in millis. */
    static List<Object> byDay(List<ReportHeader> entries) {
        List<Object> items = new ArrayList<>();
        // -1 has a millisecond part of 999 and so never equals a day start, whose milliseconds are
        // zeroed; the first entry therefore always gets a header.
        long current = -1;
        Calendar calendar = Calendar.getInstance();
        for (ReportHeader entry : entries) {
            calendar.setTime(entry.date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // A header is added only when the day differs from the previous entry's, so one header
            // per day needs entries grouped by date; entries at 18:00 and 09:00 on one day, then
            // one on the day before, give [day, e1, e2, previous day, e3].
            if (calendar.getTimeInMillis() != current) {
                current = calendar.getTimeInMillis();
                items.add(current);
            }
            items.add(entry);
        }
        return items;
    }
}
