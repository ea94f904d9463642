/*
 * Shows one recurring item, looked up by the active account and the "recurringId" extra (0 when
 * missing), and under it the transactions booked from it. The detail text follows the observed
 * query, while the bookings are fetched once on a background thread and the adapter is attached on
 * the UI thread only after its list is filled.
 */
package tony.expance.manager;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.base.ScreenActivity;
import app.categories.Categories;
import app.prefs.Preferences;
import app.transactions.TransactionAdapter;
import app.util.AmountFormatter;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * One recurring transaction ("recurringId"): its title, amount, wallet, start date and note, then
 * its bookings (a tap opens one).
 */
public class RecurringDetail extends ScreenActivity {
    public int recurringId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapters_detail);
        recurringId = getIntent().getIntExtra("recurringId", 0);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.recurring_title);
        AppDatabaseObject.getInstance(this).recurringDao().getById(Preferences.getCurrentId(this), recurringId).observe(this, item -> {
            // A null item leaves the text as laid out.
            if (item == null) return;
            // The symbol is taken from Categories' symbol list at the index where the item's
            // currency appears in its code list.
            String symbol = Categories.getCurrencySymbols().get(Categories.getCurrencyCodes().indexOf(item.currency));
            // Five lines in fixed order; a null wallet, date or note becomes an empty line so the
            // others keep their places, and a null or empty title falls back to the category name.
            String text = (item.title != null && item.title.length() > 0 ? item.title : item.categoryName) + "\n"
                    + AmountFormatter.format(item.amount, symbol) + "\n"
                    + (item.walletName != null ? item.walletName : "") + "\n"
                    + (item.startDate != null ? DateFormat.getDateFormat(this).format(item.startDate) : "") + "\n"
                    + (item.note != null ? item.note : "");
            ((TextView) findViewById(R.id.detailText)).setText(text);
        });
        RecyclerView bookings = findViewById(R.id.recyclerView);
        bookings.setLayoutManager(new LinearLayoutManager(this));
        TransactionAdapter adapter = new TransactionAdapter();
        adapter.context = this;
        adapter.layoutInflater = getLayoutInflater();
        // Read on the UI thread before the background task starts.
        int accountId = Preferences.getCurrentId(this);
        Executors.newSingleThreadExecutor().execute(() -> {
            adapter.transactionList = new ArrayList<>(AppDatabaseObject.getInstance(this).transactionDao().getByRecurringId(accountId, recurringId));
            runOnUiThread(() -> bookings.setAdapter(adapter));
        });
    }
}
