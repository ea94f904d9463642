package tony.expance.manager;

import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.base.ScreenActivity;
import app.finance.WalletItem;
import app.util.AmountParser;
import tony.expance.manager.Database.AppDatabaseObject;
import util.StringUtils;

/**
 * The create/edit screens: a column of fields and Save. "type" is positive to create and negative
 * to edit; saving runs off the UI thread and closes the screen.
 */
public abstract class CreateForm extends ScreenActivity {
    public int type;
    public LinearLayout fields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_home_form);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        fields = findViewById(R.id.formFields);
        findViewById(R.id.formSave).setOnClickListener(view -> save());
    }

    /** Checks the form and stores it (through inBackground). */
    protected abstract void save();

    protected EditText addInput(int hint, boolean amount) {
        EditText input = new EditText(this);
        input.setHint(hint);
        if (amount) input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        fields.addView(input);
        return input;
    }

    protected Spinner addSpinner(List<String> values) {
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, values));
        fields.addView(spinner);
        return spinner;
    }

    /** A spinner of the active account's wallets; the list (into wallets) follows the table. */
    protected Spinner addWalletSpinner(List<WalletItem> wallets) {
        Spinner spinner = addSpinner(new ArrayList<>());
        WalletChoice.fill(this, spinner, wallets);
        return spinner;
    }

    protected CheckBox addCheck(String label) {
        CheckBox check = new CheckBox(this);
        check.setText(label);
        fields.addView(check);
        return check;
    }

    /** The amount typed, in minor units; 0 when empty. */
    protected long amountOf(EditText input) {
        String text = StringUtils.trimmed(input);
        return text.length() == 0 ? 0L : AmountParser.parseAmount(text);
    }

    /** An empty name is refused with the app's message, as on the account's name screen. */
    protected boolean hasName(EditText input) {
        if (StringUtils.trimmed(input).length() > 0) return true;
        Toast.makeText(this, getString(R.string.account_name_empty), Toast.LENGTH_SHORT).show();
        return false;
    }

    protected AppDatabaseObject database() {
        return AppDatabaseObject.getInstance(getApplicationContext());
    }

    /** Runs work off the UI thread, then closes the screen. */
    protected void inBackground(Runnable work) {
        Executors.newSingleThreadExecutor().execute(() -> {
            work.run();
            runOnUiThread(this::finish);
        });
    }
}
