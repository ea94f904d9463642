package tony.expance.manager;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.Date;

import app.model.BookingWindow;
import app.prefs.Preferences;

/**
 * Creates a debt ("type" 4): the person, a comment, the amount and whether it was borrowed (type
 * 0) or lent (type 1); it starts pending.
 */
public class CreateDebt extends CreateForm {
    public EditText personInput;
    public EditText commentInput;
    public EditText amountInput;
    public Spinner typeSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        personInput = addInput(R.string.home_form_person, false);
        commentInput = addInput(R.string.home_form_comment, false);
        amountInput = addInput(R.string.home_form_amount, true);
        typeSpinner = addSpinner(Arrays.asList(getString(R.string.home_debts_borrowed), getString(R.string.home_debts_lent)));
    }

    @Override
    protected void save() {
        if (!hasName(personInput)) return;
        String person = personInput.getText().toString().trim();
        String comment = commentInput.getText().toString().trim();
        long amount = amountOf(amountInput);
        int debtType = typeSpinner.getSelectedItemPosition();
        int accountId = Preferences.getCurrentId(this);
        String currency = Preferences.getCurrencyCode(this);
        inBackground(() -> database().debtItemDao().insert(
                new BookingWindow(person, comment, currency, amount, 0L, new Date(), null, accountId, debtType, 0)));
    }
}
