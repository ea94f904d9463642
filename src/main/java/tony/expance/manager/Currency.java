package tony.expance.manager;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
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

    /** Observes the account's rates and shows them. */
    public void load() {
        AppDatabaseObject.getInstance(this).rateItemDao().getAll(Preferences.getCurrentId(this)).observe(this, rates -> {
            adapter.rateItems = rates;
            adapter.notifyDataSetChanged();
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
                        Executors.newSingleThreadExecutor().execute(() -> AppDatabaseObject.getInstance(this).rateItemDao().updateRate(rate.id, value));
                    }).show();
        } else {
            Executors.newSingleThreadExecutor().execute(() -> AppDatabaseObject.getInstance(this).rateItemDao().deleteById(rate.id));
        }
    }
}
