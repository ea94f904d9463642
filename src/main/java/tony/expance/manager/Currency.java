package tony.expance.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.base.ScreenActivity;
import app.categories.Categories;
import app.model.PriceLine;
import app.prefs.Preferences;
import app.transactions.RateAdapter;
import model.RateItem;
import storage.dao.RateItemDao;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * The exchange rates of the active account (PriceLine rows: accountId the account, rate the value
 * of one unit of the currency in the account's currency) that transfers convert with. A tap on a
 * rate edits it, its menu icon deletes it; the add button picks a currency through CurrencyPicker.
 */
public class Currency extends ScreenActivity implements RateAdapter.RateListener {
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
        View add = findViewById(R.id.listAdd);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(v -> startActivityForResult(new Intent(this, CurrencyPicker.class), 1));
        load();
    }

    /** The picked currency's rate is asked for: a new one, or the stored one where it has a rate. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || resultCode != RESULT_OK) return;
        String code = Categories.getCurrencyCodes().get(data.getIntExtra("index", 0));
        for (RateItem rate : adapter.rateItems) {
            if (rate.currency.equals(code)) {
                editRate(rate);
                return;
            }
        }
        editRate(new RateItem(0, null, code, 1));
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
            editRate(rate);
        } else {
            Executors.newSingleThreadExecutor().execute(() -> AppDatabaseObject.getInstance(this).rateItemDao().deleteById(rate.id));
        }
    }

    /** The rate dialog: a rate without an id is stored for the active account; a value that is not a number is refused. */
    private void editRate(final RateItem rate) {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setText(String.valueOf(rate.rate));
        new AlertDialog.Builder(this).setTitle(rate.currency).setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    double value;
                    try {
                        value = Double.parseDouble(input.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, R.string.rate_invalid, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RateItemDao dao = AppDatabaseObject.getInstance(this).rateItemDao();
                    int account = Preferences.getCurrentId(this);
                    Executors.newSingleThreadExecutor().execute(() -> {
                        if (rate.id == 0) dao.insert(new PriceLine(account, rate.currency, value));
                        else dao.updateRate(rate.id, value);
                    });
                }).show();
    }
}
