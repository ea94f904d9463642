/*
 * Builds the wallet form with CreateForm's helpers, then loads on a background thread: for an edit
 * it reads the stored wallet, puts its currency into the extras and shows its name, and in both
 * modes hands the extras to WalletInitializer. Save either dispatches the creation through
 * TaskDispatcher after the parsed amount is put in the amount field, or, for an edit, rewrites
 * only the stored wallet's name and currency.
 */
package tony.expance.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import app.budget.BudgetPeriods;
import app.categories.Categories;
import app.model.ProductRecord;
import app.prefs.Preferences;
import app.ui.TaskDispatcher;

/**
 * Creates a wallet ("type" 1; TaskDispatcher's wallet branch stores it) or edits one ("type" -1,
 * "walletId": name and currency). "currencySymbol" is shown in the amount field.
 */
public class CreateWallet extends CreateForm {
    public EditText nameInput;
    public EditText amountInput;
    public Spinner typeSpinner;
    public Spinner currencySpinner;
    public Spinner periodSpinner;
    public Spinner startDaySpinner;
    public CheckBox excludedCheckBox;
    public View progressBar;
    public ArrayAdapter<String> adapter;
    public final List<String> currencyCodes = Categories.getCurrencyCodes();
    public String accountCurrency;
    public String selectedCode;
    public String selectedSymbol;
    public long amount;
    public int iconIndex;
    /** The wallet's colour, read by the dashboard card. */
    public String color = "#607D8B";
    public int walletId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameInput = addInput(R.string.home_form_name, false);
        amountInput = addInput(R.string.home_form_amount, true);
        amountInput.setHint(getString(R.string.home_form_amount) + " " + getIntent().getStringExtra("currencySymbol"));
        typeSpinner = addSpinner(Arrays.asList(getString(R.string.home_wallet_regular), getString(R.string.home_wallet_credit)));
        currencySpinner = addSpinner(new ArrayList<>());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, currencyCodes);
        List<String> periods = new ArrayList<>();
        // Four period kinds, 0 to 3, so a spinner position is the kind itself.
        for (int kind = 0; kind < 4; kind++) periods.add(BudgetPeriods.name(this, kind));
        periodSpinner = addSpinner(periods);
        List<String> days = new ArrayList<>();
        // Days 1 to 28 exist in every month; position p stands for day p + 1, so position 0 is day
        // 1.
        for (int day = 1; day <= 28; day++) days.add(String.valueOf(day));
        startDaySpinner = addSpinner(days);
        excludedCheckBox = addCheck(getString(R.string.home_form_excluded));
        progressBar = new ProgressBar(this);
        fields.addView(progressBar);
        walletId = getIntent().getIntExtra("walletId", 0);
        // Without extras a fresh Bundle is used, so the background task can always put
        // currencyCode into it.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // An edit keeps the balance: the amount cannot be changed here and the edit branch of save
        // writes no amount.
        if (type == -1) amountInput.setEnabled(false);
        Executors.newSingleThreadExecutor().execute(() -> {
            // An edited wallet shows its own name and currency.
            if (type == -1) {
                ProductRecord wallet = database().walletDao().getById(walletId);
                extras.putString("currencyCode", wallet.currency);
                runOnUiThread(() -> nameInput.setText(wallet.name));
            }
            // Runs after currencyCode is put, on the same background thread, so the initializer
            // receives the edited wallet's currency.
            new WalletInitializer(this, Preferences.getCurrentId(this), extras).run();
        });
    }

    @Override
    protected void save() {
        if (!hasName(nameInput)) return;
        // Stored before dispatching, since the creation path hands this activity to
        // TaskDispatcher; the edit path below ignores it.
        amount = amountOf(amountInput);
        if (type != -1) {
            inBackground(new TaskDispatcher(this, 10));
            return;
        }
        String name = nameInput.getText().toString().trim();
        // The spinner position indexes currencyCodes, so the spinner's entries must keep that
        // list's order.
        String code = currencyCodes.get(currencySpinner.getSelectedItemPosition());
        // Name and code are read on the UI thread first; the task reloads the wallet so every
        // other column keeps its stored value.
        inBackground(() -> {
            ProductRecord wallet = database().walletDao().getById(walletId);
            wallet.name = name;
            wallet.currency = code;
            database().walletDao().update(wallet);
        });
    }
}
