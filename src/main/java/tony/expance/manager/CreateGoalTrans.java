package tony.expance.manager;

import android.os.Bundle;

import java.util.concurrent.Executors;

import app.model.ReportHeader;
import app.util.AmountParser;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * One deposit or withdrawal of a goal ("goalId", "goalTransId", "symbol"): its amount and note are
 * edited; save rewrites it and moves the goal's saved amount by the change.
 */
public class CreateGoalTrans extends EntryFormActivity {
    public int goalId;
    public int goalTransId;
    public String symbol;
    public ReportHeader entry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goalId = getIntent().getIntExtra("goalId", 0);
        goalTransId = getIntent().getIntExtra("goalTransId", 0);
        symbol = getIntent().getStringExtra("symbol");
        showForm(R.string.title_goal_transaction);
        Executors.newSingleThreadExecutor().execute(() -> {
            ReportHeader found = AppDatabaseObject.getInstance(this).debtDao().getReportHeader(goalTransId);
            runOnUiThread(() -> {
                entry = found;
                if (found != null) {
                    amountInput.setText(String.valueOf(found.amount / 100.0));
                    noteInput.setText(found.note);
                }
            });
        });
    }

    /** A deposit (14) adds its change to the saved amount, a withdrawal (-14) subtracts it. */
    @Override
    public void save() {
        final Long amount = AmountParser.entered(this, amountInput);
        if (entry == null || amount == null) {
            return;
        }
        final long change = entry.kind == 14 ? amount - entry.amount : entry.amount - amount;
        entry.amount = amount;
        entry.note = noteInput.getText().toString();
        Executors.newSingleThreadExecutor().execute(() -> {
            AppDatabaseObject db = AppDatabaseObject.getInstance(this);
            db.debtDao().updateReportHeader(entry);
            db.goalDao().updateAmount(goalId, db.goalDao().getGoal(goalId).saved + change);
            runOnUiThread(this::finish);
        });
    }
}
