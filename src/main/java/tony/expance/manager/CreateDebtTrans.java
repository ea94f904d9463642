package tony.expance.manager;

import android.os.Bundle;

import java.util.Date;
import java.util.concurrent.Executors;

import app.model.ReportHeader;
import app.util.AmountParser;
import storage.dao.DebtItemDao;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * One entry of a debt ("debtId", "debtType"): with "type" 1 the entry "debtTransId" is edited,
 * otherwise a new entry is added. Amount and note are entered; save stores them and closes.
 */
public class CreateDebtTrans extends EntryFormActivity {
    public int debtId;
    public int debtTransId;
    public int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        debtId = getIntent().getIntExtra("debtId", 0);
        debtTransId = getIntent().getIntExtra("debtTransId", 0);
        type = getIntent().getIntExtra("type", 0);
        showForm(R.string.debt_entry_title);
        if (type == 1) {
            Executors.newSingleThreadExecutor().execute(() -> {
                final ReportHeader entry = AppDatabaseObject.getInstance(this).debtItemDao().getReportHeader(debtTransId);
                if (entry != null) {
                    final String amount = String.valueOf(entry.createdMillis / 100.0);
                    runOnUiThread(() -> {
                        amountInput.setText(amount);
                        noteInput.setText(entry.subtitle);
                    });
                }
            });
        }
    }

    /** Stores the entry: rewrites it when editing, else adds it to the debt (version 0, now). */
    @Override
    public void save() {
        final Long amount = AmountParser.entered(this, amountInput);
        if (amount == null) return;
        final String note = noteInput.getText().toString();
        Executors.newSingleThreadExecutor().execute(() -> {
            DebtItemDao dao = AppDatabaseObject.getInstance(this).debtItemDao();
            if (type == 1) {
                ReportHeader entry = dao.getReportHeader(debtTransId);
                entry.createdMillis = amount;
                entry.subtitle = note;
                dao.updateReportHeader(entry);
            } else {
                ReportHeader entry = new ReportHeader(debtId, 0, amount, null, new Date());
                entry.subtitle = note;
                dao.insertReportHeader(entry);
            }
            runOnUiThread(this::finish);
        });
    }
}
