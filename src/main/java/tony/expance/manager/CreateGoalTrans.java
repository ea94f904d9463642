package tony.expance.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Executors;

import app.base.BaseActivity2;
import app.model.ReportHeader;
import app.util.AmountParser;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * One deposit or withdrawal of a goal ("goalId", "goalTransId", "symbol"): its amount and note are
 * edited; save rewrites it and moves the goal's saved amount by the change.
 */
public class CreateGoalTrans extends BaseActivity2 {
    public int goalId;
    public int goalTransId;
    public String symbol;
    public ReportHeader entry;
    public EditText amountInput;
    public EditText noteInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapters_detail);
        goalId = getIntent().getIntExtra("goalId", 0);
        goalTransId = getIntent().getIntExtra("goalTransId", 0);
        symbol = getIntent().getStringExtra("symbol");
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.title_goal_transaction);
        amountInput = findViewById(R.id.amountInput);
        noteInput = findViewById(R.id.noteInput);
        amountInput.setVisibility(View.VISIBLE);
        noteInput.setVisibility(View.VISIBLE);
        Button save = findViewById(R.id.actionButton);
        save.setText(R.string.save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(v -> save());
        Executors.newSingleThreadExecutor().execute(() -> {
            ReportHeader found = AppDatabaseObject.getInstance(this).debtItemDao().getReportHeader(goalTransId);
            runOnUiThread(() -> {
                entry = found;
                if (found != null) {
                    amountInput.setText(String.valueOf(found.createdMillis / 100.0));
                    noteInput.setText(found.reportTitle);
                }
            });
        });
    }

    /** A deposit (14) adds its change to the saved amount, a withdrawal (-14) subtracts it. */
    public void save() {
        if (entry == null) {
            return;
        }
        final long amount = AmountParser.parseAmount(amountInput.getText().toString());
        final long change = entry.version == 14 ? amount - entry.createdMillis : entry.createdMillis - amount;
        entry.createdMillis = amount;
        entry.reportTitle = noteInput.getText().toString();
        Executors.newSingleThreadExecutor().execute(() -> {
            AppDatabaseObject db = AppDatabaseObject.getInstance(this);
            db.debtItemDao().updateReportHeader(entry);
            db.goalDao().updateAmount(goalId, db.goalDao().getShipment(goalId).shipMillis + change);
            runOnUiThread(this::finish);
        });
    }
}
