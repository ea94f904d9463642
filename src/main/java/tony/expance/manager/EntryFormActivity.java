package tony.expance.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.base.ScreenActivity;

/** The part that CreateDebtTrans and CreateGoalTrans share: an entry's amount and note, and save. */
abstract class EntryFormActivity extends ScreenActivity {
    public EditText amountInput;
    public EditText noteInput;

    /** Shows the form under its title: the amount and note inputs, and the save button that calls save. */
    void showForm(int title) {
        setContentView(R.layout.activity_adapters_detail);
        ((TextView) findViewById(R.id.screenTitle)).setText(title);
        amountInput = findViewById(R.id.amountInput);
        noteInput = findViewById(R.id.noteInput);
        amountInput.setVisibility(View.VISIBLE);
        noteInput.setVisibility(View.VISIBLE);
        Button save = findViewById(R.id.actionButton);
        save.setText(R.string.save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(v -> save());
    }

    public abstract void save();
}
