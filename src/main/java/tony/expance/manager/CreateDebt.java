package tony.expance.manager;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.finance.WalletItem;

import app.model.BookingWindow;
import app.prefs.Preferences;

/**
 * Creates a debt ("type" 4): the person, a comment, the amount and whether it was borrowed (type
 * 0) or lent (type 1), and the wallet the money moves in; it starts pending.
 */
public class CreateDebt extends CreateForm {
    public EditText personInput;
    public EditText commentInput;
    public EditText amountInput;
    public Spinner typeSpinner;
    public Spinner walletSpinner;
    public final List<WalletItem> wallets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        personInput = addInput(R.string.home_form_person, false);
        commentInput = addInput(R.string.home_form_comment, false);
        amountInput = addInput(R.string.home_form_amount, true);
        typeSpinner = addSpinner(Arrays.asList(getString(R.string.home_debts_borrowed), getString(R.string.home_debts_lent)));
        walletSpinner = addWalletSpinner(wallets);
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
        WalletItem wallet = wallets.isEmpty() ? null : wallets.get(walletSpinner.getSelectedItemPosition());
        inBackground(() -> {
            int debtId = (int) database().debtDao().insert(
                    new BookingWindow(person, comment, currency, amount, 0L, new Date(), null, accountId, debtType, 0));
            // The money moves in the wallet: a borrowed debt's comes in, a lent one's goes out.
            if (wallet != null) DebtBooking.book(this, wallet.id, person, DebtBooking.isInflow(debtType, 0), amount, debtId, 0);
        });
    }
}
