/*
 * Builds a form for a recurring transaction, fills its wallet spinner through addWalletSpinner,
 * and loads the current account's categories off the UI thread before their names go into the
 * category spinner. Save picks the wallet and category by spinner position, derives the repeat
 * type, interval, start, weekday mask and signed amount, and inserts one OrderDetail through
 * inBackground, which closes the screen.
 */
package tony.expance.manager;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import app.categories.Categories;
import app.date.DateUtils;
import app.finance.CategoryItem;
import app.finance.WalletItem;
import app.model.OrderDetail;
import app.prefs.Preferences;

/**
 * Creates a recurring transaction ("type" 10): title, amount, wallet, category (its type makes it
 * an income or an expense), repeat kind and interval, from today on, without an end.
 */
public class CreateRecurring extends CreateForm {
    public EditText titleInput;
    public EditText amountInput;
    public Spinner walletSpinner;
    public Spinner categorySpinner;
    public Spinner repeatSpinner;
    public EditText intervalInput;
    public final List<WalletItem> wallets = new ArrayList<>();
    /**
     * Kept in the same order as the category spinner's names, so a spinner position indexes this
     * list directly.
     */
    public final List<CategoryItem> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleInput = addInput(R.string.home_edit_title, false);
        amountInput = addInput(R.string.home_form_amount, true);
        walletSpinner = addWalletSpinner(wallets);
        categorySpinner = addSpinner(new ArrayList<>());
        repeatSpinner = addSpinner(Arrays.asList(getString(R.string.home_repeat_daily), getString(R.string.home_repeat_weekly),
                getString(R.string.home_repeat_monthly), getString(R.string.home_repeat_yearly)));
        intervalInput = addInput(R.string.home_form_interval, true);
        intervalInput.setText("1");
        int accountId = Preferences.getCurrentId(this);
        Executors.newSingleThreadExecutor().execute(() -> {
            // Filled once; the names below are built in the same order, which keeps position i of
            // the spinner on categories.get(i).
            categories.addAll(database().categoryItemDao().getAll(accountId));
            List<String> names = new ArrayList<>();
            for (CategoryItem category : categories) names.add(category.name);
            runOnUiThread(() -> categorySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names)));
        });
    }

    @Override
    protected void save() {
        // Without a wallet or a category nothing is stored and the screen stays open.
        if (wallets.isEmpty() || categories.isEmpty()) return;
        String title = titleInput.getText().toString().trim();
        long amount = amountOf(amountInput);
        WalletItem wallet = wallets.get(walletSpinner.getSelectedItemPosition());
        CategoryItem category = categories.get(categorySpinner.getSelectedItemPosition());
        // Spinner positions 0 to 3 (daily, weekly, monthly, yearly) become repeat types 1 to 4.
        int repeatType = repeatSpinner.getSelectedItemPosition() + 1;
        // amountOf returns minor units, so dividing by 100 gives back the typed count: "2" gives
        // 200 and then 2, "2.5" gives 250 and then 2, and an empty field gives 0, which is raised
        // to 1.
        int interval = Math.max(1, (int) (amountOf(intervalInput) / 100));
        Calendar start = Calendar.getInstance();
        // The start is stored at the day's beginning, where RecurringWorker dates its bookings.
        start.setTimeInMillis(DateUtils.dayStartEpochMillis(start.getTime()));
        // Weekly repeats fall on the start's weekday.
        String weekdays = Categories.weekdayMask(start);
        // Only the year is moved to 9999; month, day and time stay as now, so the repeat runs with
        // no practical end.
        Calendar end = Calendar.getInstance();
        end.set(Calendar.YEAR, 9999);
        // Expenses are stored negative, as for a transaction.
        long stored = category.type == 1 ? -amount : amount;
        int accountId = Preferences.getCurrentId(this);
        inBackground(() -> database().recurringDao().insert(new OrderDetail(title, "", category.type, repeatType, 0,
                weekdays, interval, stored, start.getTime(), end.getTime(), new Date(0),
                accountId, category.id, wallet.id, -1, 0L, 0, 0)));
    }
}
