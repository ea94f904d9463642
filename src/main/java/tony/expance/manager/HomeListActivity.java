package tony.expance.manager;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.base.ScreenActivity;
import app.home.HomeListAdapter;
import app.prefs.Preferences;

/**
 * Base of the manage screens: a titled list of rows, the passcode check on return.
 */
public abstract class HomeListActivity extends ScreenActivity implements HomeListAdapter.RowListener {
    protected HomeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeListAdapter();
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
    }

    protected void showRows(List<String[]> rows) {
        adapter.rows = rows;
        adapter.notifyDataSetChanged();
    }

    /** The symbol of a currency code; the preferred one when the code is empty or unknown. */
    protected String symbolOf(String code) {
        return Preferences.getCurrencySymbol(this, code);
    }
}
