package tony.expance.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import app.base.BaseActivity2;
import app.categories.Categories;
import app.finance.CategoryItem;
import app.finance.WalletItem;
import app.model.UserProfile;
import app.prefs.Preferences;
import app.util.AmountParser;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * The new-transaction form: type, amount, title, wallet (the target of a transfer), the source
 * wallet and fee of a transfer, and a note. Save runs TransactionSaver off the UI thread; it
 * closes the screen when done. Extras: "walletId", "amount" (prefilled), "isPayment".
 */
public class CreateTransaction extends BaseActivity2 implements View.OnClickListener {
    public EditText title, notes, amountInput, feeInput;
    public Spinner typeSpinner, categorySpinner, walletSpinner, counterWalletSpinner;
    public CheckBox reminderCheckBox;
    public int transactionType, categoryId, subcategoryId, scheduleCategoryId, scheduleSubcategoryId;
    public int selectedAccountId;
    public int counterAccountId = -1;
    public long amount, counterAmount, reminderDelayMillis;
    public List<WalletItem> exchangeRates = new ArrayList<>();
    public List<CategoryItem> incomeCategories = new ArrayList<>(), expenseCategories = new ArrayList<>();
    public Date date = new Date();
    public List<String> tags = new ArrayList<>();
    // Saved photo paths are stored as the transaction's link rows, like its tags.
    public List<String> attachments = tags;
    public boolean repeatPending;
    public int repeatCount, repeatType, repeatInterval = 1, repeatLimit, monthMode;
    public String weekdayMask = "0000000";
    public Date repeatEndDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_transaction);
        this.typeSpinner = (Spinner) findViewById(R.id.typeSpinner);
        this.categorySpinner = (Spinner) findViewById(R.id.categorySpinner);
        this.amountInput = (EditText) findViewById(R.id.amountInput);
        this.title = (EditText) findViewById(R.id.titleInput);
        this.notes = (EditText) findViewById(R.id.noteInput);
        this.walletSpinner = (Spinner) findViewById(R.id.walletSpinner);
        this.counterWalletSpinner = (Spinner) findViewById(R.id.counterWalletSpinner);
        this.reminderCheckBox = (CheckBox) findViewById(R.id.feeCheckBox);
        this.feeInput = (EditText) findViewById(R.id.feeInput);
        // A taken photo is saved by PhotoCallback and joins the attachments.
        ActivityResultLauncher<Void> camera = registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), new PhotoCallback(this));
        findViewById(R.id.photoButton).setOnClickListener(v -> camera.launch(null));
        findViewById(R.id.saveButton).setOnClickListener(this);
        this.selectedAccountId = getIntent().getIntExtra("walletId", 0);
        long prefill = getIntent().getLongExtra("amount", 0L);
        if (prefill != 0L) {
            this.amountInput.setText(BigDecimal.valueOf(prefill, 2).toPlainString());
        }
        // A payment pays off a negative wallet, so it is income to that wallet.
        this.typeSpinner.setSelection(getIntent().getBooleanExtra("isPayment", false) ? 0 : 1);
        this.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showCategories();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        AppDatabaseObject database = AppDatabaseObject.getInstance(this);
        database.categoryItemDao().getByGroup(0, Preferences.getCurrentId(this)).observe(this, new Observer<List<CategoryItem>>() {
            @Override
            public void onChanged(List<CategoryItem> categories) {
                incomeCategories = categories;
                showCategories();
            }
        });
        database.categoryItemDao().getByGroup(1, Preferences.getCurrentId(this)).observe(this, new Observer<List<CategoryItem>>() {
            @Override
            public void onChanged(List<CategoryItem> categories) {
                expenseCategories = categories;
                showCategories();
            }
        });
        database.productDao().getByTimestamp(Preferences.getCurrentId(this), Long.MAX_VALUE)
                .observe(this, new Observer<List<WalletItem>>() {
                    @Override
                    public void onChanged(List<WalletItem> wallets) {
                        exchangeRates = wallets;
                        List<String> names = new ArrayList<>();
                        int selected = 0;
                        for (int i = 0; i < wallets.size(); i++) {
                            names.add(wallets.get(i).name);
                            if (wallets.get(i).id == selectedAccountId) {
                                selected = i;
                            }
                        }
                        walletSpinner.setAdapter(new ArrayAdapter<>(CreateTransaction.this, android.R.layout.simple_spinner_dropdown_item, names));
                        counterWalletSpinner.setAdapter(new ArrayAdapter<>(CreateTransaction.this, android.R.layout.simple_spinner_dropdown_item, names));
                        walletSpinner.setSelection(selected);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        this.transactionType = this.typeSpinner.getSelectedItemPosition();
        String typed = this.amountInput.getText().toString().trim();
        this.amount = AmountParser.parseAmount(typed.isEmpty() ? "0" : typed);
        if (this.exchangeRates.isEmpty()) {
            return;
        }
        this.selectedAccountId = this.exchangeRates.get(this.walletSpinner.getSelectedItemPosition()).id;
        List<CategoryItem> categories = shownCategories();
        if (!categories.isEmpty()) {
            int category = categories.get(this.categorySpinner.getSelectedItemPosition()).id;
            if (this.transactionType == 0) {
                this.categoryId = category;
            } else {
                this.scheduleCategoryId = category;
            }
        }
        if (this.transactionType == 2) {
            this.counterAccountId = this.exchangeRates.get(this.counterWalletSpinner.getSelectedItemPosition()).id;
            String fee = this.feeInput.getText().toString().trim();
            this.reminderDelayMillis = AmountParser.parseAmount(fee.isEmpty() ? "0" : fee);
        }
        view.setEnabled(false);
        Executors.newSingleThreadExecutor().execute(new TransactionSaver(this));
    }

    /** The categories of the chosen type: income, expense, or none for a transfer. */
    private List<CategoryItem> shownCategories() {
        int type = this.typeSpinner.getSelectedItemPosition();
        return type == 0 ? this.incomeCategories : type == 1 ? this.expenseCategories : new ArrayList<CategoryItem>();
    }

    private void showCategories() {
        List<String> names = new ArrayList<>();
        for (CategoryItem category : shownCategories()) {
            names.add(category.name != null ? category.name : Categories.getCategoryName(this, category.categoryRes));
        }
        this.categorySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    /** Books one past occurrence of a repeating transaction with the current amount, type and wallet. */
    public void addOccurrence(String title, String notes, Date date, int accountId, int categoryId, int subcategoryId) {
        AppDatabaseObject.getInstance(getApplicationContext()).profileDao().insert(new UserProfile(title, notes, this.amount,
                date, this.transactionType, accountId, categoryId, 0, this.selectedAccountId, -1, 0L, 0, 0, subcategoryId));
    }

    @Override
    public void onExitTransition() {
        super.onExitTransition();
        overridePendingTransition(R.anim.anim_hold, R.anim.anim_slide_out_down);
    }
}
