package tony.expance.manager;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.Executors;

import app.base.BaseActivity2;
import app.util.AmountParser;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * One entry of a debt ("debtId", "debtType"): with "type" 1 the entry "debtTransId" is edited,
 * otherwise a new entry is added. Amount and note are entered; save stores them and closes.
 */
public class CreateDebtTrans extends BaseActivity2 {
    public int debtId;
    public int debtTransId;
    public int type;
    public EditText amountInput;
    public EditText noteInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapters_detail);
        debtId = getIntent().getIntExtra("debtId", 0);
        debtTransId = getIntent().getIntExtra("debtTransId", 0);
        type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.debt_entry_title);
        amountInput = findViewById(R.id.amountInput);
        noteInput = findViewById(R.id.noteInput);
        amountInput.setVisibility(View.VISIBLE);
        noteInput.setVisibility(View.VISIBLE);
        Button save = findViewById(R.id.actionButton);
        save.setText(R.string.save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(v -> save());
        if (type == 1) {
            Executors.newSingleThreadExecutor().execute(() -> {
                try (Cursor cursor = database().query("SELECT createdMillis, subtitle FROM ReportHeader WHERE pageCount = ?",
                        new Object[]{debtTransId})) {
                    if (cursor.moveToFirst()) {
                        final String amount = String.valueOf(cursor.getLong(0) / 100.0);
                        final String note = cursor.getString(1);
                        runOnUiThread(() -> {
                            amountInput.setText(amount);
                            noteInput.setText(note);
                        });
                    }
                }
            });
        }
    }

    private SupportSQLiteDatabase database() {
        return AppDatabaseObject.getInstance(this).getOpenHelper().getWritableDatabase();
    }

    /** Stores the entry: rewrites it when editing, else adds it to the debt (version 0, now). */
    public void save() {
        final long amount = AmountParser.parseAmount(amountInput.getText().toString());
        final String note = noteInput.getText().toString();
        Executors.newSingleThreadExecutor().execute(() -> {
            if (type == 1) {
                database().execSQL("UPDATE ReportHeader SET createdMillis = ?, subtitle = ? WHERE pageCount = ?",
                        new Object[]{amount, note, debtTransId});
            } else {
                database().execSQL("INSERT INTO ReportHeader (createdMillis, createdDate, reportId, version, subtitle, score) VALUES (?, ?, ?, 0, ?, 0)",
                        new Object[]{amount, System.currentTimeMillis(), debtId, note});
            }
            runOnUiThread(this::finish);
        });
    }
}
