package tony.expance.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import app.finance.WalletItem;
import app.model.ReportHeader;
import app.model.UserProfile;
import app.numbers.NumberSentinels;
import app.util.AmountParser;
import storage.dao.DebtItemDao;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * One entry of a debt ("debtId", "debtType", "debtCurrency"): with "type" 1 the entry
 * "debtTransId" is edited, otherwise a new entry is added. Its kind (0 to 3, named as
 * DebtDetailsAdapter names them), amount, note and the wallet the money moves in are entered; save
 * stores the entry, books it on the wallet, moves the debt and closes.
 */
public class CreateDebtTrans extends EntryFormActivity {
    public int debtId;
    public int debtTransId;
    public int type;
    public int debtType;
    public Spinner kindSpinner;
    public Spinner walletSpinner;
    public final List<WalletItem> wallets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        debtId = getIntent().getIntExtra("debtId", 0);
        debtTransId = getIntent().getIntExtra("debtTransId", 0);
        type = getIntent().getIntExtra("type", 0);
        debtType = getIntent().getIntExtra("debtType", 0);
        showForm(R.string.debt_entry_title);
        kindSpinner = findViewById(R.id.entryKindSpinner);
        kindSpinner.setVisibility(View.VISIBLE);
        List<String> kinds = new ArrayList<>();
        for (int kind : kinds()) kinds.add(getString(kind));
        kindSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, kinds));
        walletSpinner = findViewById(R.id.entryWalletSpinner);
        if (type == 1) {
            Executors.newSingleThreadExecutor().execute(() -> {
                final ReportHeader entry = AppDatabaseObject.getInstance(this).debtDao().getReportHeader(debtTransId);
                if (entry != null) {
                    final String amount = String.valueOf(entry.amount / 100.0);
                    runOnUiThread(() -> {
                        amountInput.setText(amount);
                        noteInput.setText(entry.subtitle);
                        kindSpinner.setSelection(entry.kind);
                    });
                }
            });
        } else {
            // An edited entry keeps the wallet it was booked on.
            walletSpinner.setVisibility(View.VISIBLE);
            WalletChoice.fill(this, walletSpinner, wallets);
        }
    }

    /** The names of kinds 0 to 3 for the debt's type: borrowed (0) or lent (1). */
    private int[] kinds() {
        return debtType == 0
                ? new int[]{R.string.add_debt, R.string.reduce_debt, R.string.add_interest, R.string.increase_debt}
                : new int[]{R.string.get_debt, R.string.reduce_loan, R.string.add_interest, R.string.return_debt};
    }

    /** Stores the entry: rewrites it when editing, else adds it to the debt (now); the debt and the wallet follow. */
    @Override
    public void save() {
        final Long amount = AmountParser.entered(this, amountInput);
        if (amount == null) return;
        final String note = noteInput.getText().toString();
        final int kind = kindSpinner.getSelectedItemPosition();
        final String title = getString(kinds()[kind]);
        final boolean inflow = DebtBooking.isInflow(debtType, kind);
        final WalletItem wallet = type == 1 || wallets.isEmpty() ? null : wallets.get(walletSpinner.getSelectedItemPosition());
        final String currency = getIntent().getStringExtra("debtCurrency");
        Executors.newSingleThreadExecutor().execute(() -> {
            AppDatabaseObject db = AppDatabaseObject.getInstance(this);
            DebtItemDao dao = db.debtDao();
            if (type == 1) {
                ReportHeader entry = dao.getReportHeader(debtTransId);
                DebtBooking.moveDebt(db, debtId, debtType, entry.kind, -entry.amount);
                entry.amount = amount;
                entry.subtitle = note;
                entry.kind = kind;
                dao.updateReportHeader(entry);
                UserProfile booked = db.transactionDao().getByDebtEntry(debtTransId);
                if (booked != null) DebtBooking.rebook(this, booked, title, inflow, amount);
            } else {
                ReportHeader entry = new ReportHeader(debtId, kind, amount, null, new Date());
                entry.subtitle = note;
                // DebtDetailsAdapter converts an entry by its rate unless it is in the debt's currency.
                entry.rate = wallet == null || wallet.currency.equals(currency) ? NumberSentinels.NO_RATE : wallet.rate;
                int entryId = (int) dao.insertReportHeader(entry);
                if (wallet != null) DebtBooking.book(this, wallet.id, title, inflow, amount, debtId, entryId);
            }
            DebtBooking.moveDebt(db, debtId, debtType, kind, amount);
            runOnUiThread(this::finish);
        });
    }
}
