package tony.expance.manager;

import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.base.BaseActivity2;
import app.prefs.Preferences;
import app.transactions.RateAdapter;
import model.RateItem;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * The exchange rates of the active account (PriceLine rows: lineId the account, amount the value
 * of one unit of the currency in the account's currency) that transfers convert with. A tap on a
 * rate edits it, its menu icon deletes it.
 */
public class Currency extends BaseActivity2 implements RateAdapter.RateListener {
    public RateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapters_list);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.rates_title);
        adapter = new RateAdapter();
        adapter.rateItems = new ArrayList<>();
        adapter.inflater = LayoutInflater.from(this);
        adapter.listener = this;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        load();
    }

    private SupportSQLiteDatabase database() {
        return AppDatabaseObject.getInstance(this).getOpenHelper().getWritableDatabase();
    }

    /** Reads the account's rates in the background and shows them. */
    public void load() {
        final int accountId = Preferences.getCurrentId(this);
        final String base = Preferences.getCurrencyCode(this);
        Executors.newSingleThreadExecutor().execute(() -> {
            List<RateItem> rates = new ArrayList<>();
            try (Cursor cursor = database().query("SELECT count, currency, amount FROM PriceLine WHERE lineId = ? ORDER BY currency",
                    new Object[]{accountId})) {
                while (cursor.moveToNext()) {
                    rates.add(new RateItem(cursor.getInt(0), base, cursor.getString(1), cursor.getDouble(2)));
                }
            }
            runOnUiThread(() -> {
                adapter.rateItems = rates;
                adapter.notifyDataSetChanged();
            });
        });
    }

    /** Action 1 (the row): edit the rate; action 2 (the menu icon): delete it. */
    public void onRateAction(int position, int action) {
        final RateItem rate = adapter.rateItems.get(position);
        if (action == 1) {
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setText(String.valueOf(rate.rate));
            new AlertDialog.Builder(this).setTitle(rate.currency).setView(input)
                    .setPositiveButton(R.string.save, (dialog, which) -> {
                        double value = Double.parseDouble(input.getText().toString());
                        write("UPDATE PriceLine SET amount = ? WHERE count = ?", new Object[]{value, rate.id});
                    }).show();
        } else {
            write("DELETE FROM PriceLine WHERE count = ?", new Object[]{rate.id});
        }
    }

    private void write(final String sql, final Object[] args) {
        Executors.newSingleThreadExecutor().execute(() -> {
            database().execSQL(sql, args);
            runOnUiThread(this::load);
        });
    }
}
