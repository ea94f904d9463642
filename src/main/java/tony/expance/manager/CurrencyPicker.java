package tony.expance.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ScreenActivity;
import app.categories.Categories;
import app.transactions.CurrencyListAdapter;

/**
 * Lists the currencies by name; picking one returns its "index" in Categories.getCurrencyNames()
 * with RESULT_OK. An optional "currency" extra (an ISO code) marks the current one.
 */
public class CurrencyPicker extends ScreenActivity implements CurrencyListAdapter.CurrencySelectListener {
    public CurrencyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapters_list);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.pick_currency);
        adapter = new CurrencyListAdapter();
        adapter.items = Categories.getCurrencyNames();
        adapter.inflater = LayoutInflater.from(this);
        adapter.context = this;
        adapter.listener = this;
        // The adapter marks the row whose name equals selectedCode, so the code is turned into its name.
        int current = Categories.getCurrencyCodes().indexOf(getIntent().getStringExtra("currency"));
        adapter.selectedCode = current >= 0 ? Categories.getCurrencyNames().get(current) : null;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
