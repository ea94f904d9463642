package tony.expance.manager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.base.ScreenActivity;
import app.categories.Categories;
import app.prefs.Preferences;
import setup.AccountSetupScreen;

/**
 * Second step of account setup: the currency. The name from the first step and the chosen
 * currency code and symbol go on to AccountCreateAmount.
 */
public class AccountCreateCurrency extends ScreenActivity implements View.OnClickListener, AccountSetupScreen {
    public Spinner currencySpinner;

    @Override
    public void onClick(View view) {
        int index = this.currencySpinner.getSelectedItemPosition();
        Intent intent = new Intent(this, AccountCreateAmount.class);
        intent.putExtra("name", getIntent().getStringExtra("name"));
        intent.putExtra("currency", Categories.getCurrencyCodes().get(index));
        intent.putExtra("currencySymbol", Categories.getCurrencySymbols().get(index));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this, R.color.status_bar, ThemeHelper.ThemeIcon.ICON_DARK);
        setContentView(R.layout.activity_account_create_currency);
        if (!getResources().getBoolean(R.bool.allow_all_orientations)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.currencySpinner = findViewById(R.id.currencySpinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Categories.getCurrencyCodes());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.currencySpinner.setAdapter(adapter);
        this.currencySpinner.setSelection(Math.max(0, Categories.getCurrencyCodes().indexOf(Preferences.getCurrencyCode(this))));
        findViewById(R.id.currencyNext).setOnClickListener(this);
    }

    @Override
    public void onExitTransition() {
        super.onExitTransition();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
