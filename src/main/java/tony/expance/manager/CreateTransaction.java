/*
 * Wires the new-transaction form: the type spinner runs 0 income, 1 expense, 2 transfer. The
 * income and expense categories and the active wallets of the current account are observed, and
 * each change rebuilds their spinners. A change of category switches which subcategory list is
 * observed. Save and the template button both go through readForm. Save then sets the repeat
 * fields, disables itself, and hands this activity to TransactionSaver, which reads the public
 * fields.
 */
package tony.expance.manager;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import app.base.ScreenActivity;
import app.categories.Categories;
import app.finance.CategoryItem;
import app.finance.WalletItem;
import app.model.CodeLabel;
import app.model.InvoiceLine;
import app.model.UserProfile;
import app.prefs.Preferences;
import app.util.AmountParser;
import util.StringUtils;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * The new-transaction form: type, category and subcategory, amount, title, date, wallet (the
 * target of a transfer), the source wallet and fee of a transfer, a note and the repeat; it also
 * saves what it holds as a template. Save runs TransactionSaver off the UI thread; it
 * closes the screen when done. Extras: "walletId", "amount" (prefilled), "isPayment".
 */
public class CreateTransaction extends ScreenActivity implements View.OnClickListener {
    public EditText title, notes, amountInput, feeInput, repeatIntervalInput;
    public Spinner typeSpinner, categorySpinner, subcategorySpinner, walletSpinner, counterWalletSpinner, repeatSpinner;
    public Button dateButton;
    /**
     * Follows the subcategory spinner after its leading "none" entry, so spinner position p maps
     * to subcategories.get(p - 1).
     */
    public List<CodeLabel> subcategories = new ArrayList<>();
    /**
     * The list currently observed; it is swapped whenever the chosen category changes.
     */
    private LiveData<List<CodeLabel>> subcategoryData;
    /**
     * The category that subcategoryData belongs to; -1 differs from the 0 that chosenCategory
     * returns for no category, so the first call always builds the list.
     */
    private int subcategoriesOf = -1;
    public CheckBox feeCheckBox;
    /**
     * Income fills categoryId and subcategoryId; an expense fills the expense pair. A transfer has
     * no shown category, so it sets neither pair.
     */
    public int transactionType, categoryId, subcategoryId, expenseCategoryId, expenseSubcategoryId;
    public int selectedAccountId;
    /**
     * Stays -1 until readForm reads a transfer.
     */
    public int counterAccountId = -1;
    public long amount, counterAmount, fee;
    /**
     * The active wallets in the order of both wallet spinners, so either spinner's position
     * indexes this list.
     */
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
        this.typeSpinner = findViewById(R.id.typeSpinner);
        this.categorySpinner = findViewById(R.id.categorySpinner);
        this.amountInput = findViewById(R.id.amountInput);
        this.title = findViewById(R.id.titleInput);
        this.notes = findViewById(R.id.noteInput);
        this.walletSpinner = findViewById(R.id.walletSpinner);
        this.counterWalletSpinner = findViewById(R.id.counterWalletSpinner);
        this.feeCheckBox = findViewById(R.id.feeCheckBox);
        this.feeInput = findViewById(R.id.feeInput);
        this.subcategorySpinner = findViewById(R.id.subcategorySpinner);
        this.repeatSpinner = findViewById(R.id.repeatSpinner);
        this.repeatIntervalInput = findViewById(R.id.repeatIntervalInput);
        this.dateButton = findViewById(R.id.dateButton);
        showDate();
        // The picker opens on the current date; only year, month and day are replaced, so the time
        // of day in date is kept.
        dateButton.setOnClickListener(v -> {
            Calendar shown = Calendar.getInstance();
            shown.setTime(date);
            new DatePickerDialog(this, (picker, year, month, day) -> {
                shown.set(year, month, day);
                date = shown.getTime();
                showDate();
            }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
        });
        this.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showSubcategories();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.addSubcategoryButton).setOnClickListener(v -> {
            // With no category shown (a transfer or an empty list) the button does nothing.
            if (chosenCategory() != 0) {
                // The observed subcategory list updates when the new row is stored, so it appears
                // after returning.
                startActivity(new Intent(this, CreateSubcategory.class).putExtra("categoryId", chosenCategory()));
            }
        });
        findViewById(R.id.templateButton).setOnClickListener(v -> saveTemplate());
        // A taken photo is saved by PhotoCallback and joins the attachments.
        ActivityResultLauncher<Void> camera = registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), new PhotoCallback(this));
        findViewById(R.id.photoButton).setOnClickListener(v -> camera.launch(null));
        findViewById(R.id.saveButton).setOnClickListener(this);
        this.selectedAccountId = getIntent().getIntExtra("walletId", 0);
        long prefill = getIntent().getLongExtra("amount", 0L);
        if (prefill != 0L) {
            // The extra is in minor units: 1250 becomes BigDecimal 12.50 and shows as "12.50".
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
        // Group 0 holds the income categories and group 1 the expense ones; each emission replaces
        // the list and rebuilds the category spinner.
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
        database.walletDao().getActive(Preferences.getCurrentId(this), Long.MAX_VALUE)
                .observe(this, new Observer<List<WalletItem>>() {
                    @Override
                    public void onChanged(List<WalletItem> wallets) {
                        exchangeRates = wallets;
                        List<String> names = new ArrayList<>();
                        // Stays 0 when no wallet matches selectedAccountId, so the first wallet is
                        // preselected.
                        int selected = 0;
                        for (int i = 0; i < wallets.size(); i++) {
                            names.add(wallets.get(i).name);
                            if (wallets.get(i).id == selectedAccountId) {
                                selected = i;
                            }
                        }
                        walletSpinner.setAdapter(new ArrayAdapter<>(CreateTransaction.this, android.R.layout.simple_spinner_dropdown_item, names));
                        counterWalletSpinner.setAdapter(new ArrayAdapter<>(CreateTransaction.this, android.R.layout.simple_spinner_dropdown_item, names));
                        // Only the main wallet is reselected; the counter wallet spinner starts at
                        // its first entry after each rebuild.
                        walletSpinner.setSelection(selected);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // A false result stores nothing and leaves the button enabled.
        if (!readForm()) {
            return;
        }
        // Income and expense repeat by the chosen kind (1 daily to 4 yearly) and interval, without an end.
        this.repeatType = this.repeatSpinner.getSelectedItemPosition();
        // A repeat is pending only when position 0 ("no repeat") is not chosen.
        this.repeatPending = this.repeatType != 0;
        String every = this.repeatIntervalInput.getText().toString().trim();
        // An empty field means 1, and values below 1 are raised: "0" gives 1, "3" gives 3.
        this.repeatInterval = every.isEmpty() ? 1 : Math.max(1, Integer.parseInt(every));
        // Weekly repeats fall on the date's weekday.
        Calendar start = Calendar.getInstance();
        start.setTime(this.date);
        this.weekdayMask = Categories.weekdayMask(start);
        // Disabled so that a second tap cannot start a second save while TransactionSaver runs.
        view.setEnabled(false);
        // TransactionSaver runs on its own new single-thread executor and works from the fields
        // set above.
        Executors.newSingleThreadExecutor().execute(new TransactionSaver(this));
    }

    /** Reads type, amount, wallet, category and subcategory, and a transfer's counter wallet and fee; false when nothing can be booked. */
    private boolean readForm() {
        this.transactionType = this.typeSpinner.getSelectedItemPosition();
        Long entered = AmountParser.entered(this, this.amountInput);
        // With no usable amount, or no wallet to book on, nothing can be saved.
        if (entered == null || this.exchangeRates.isEmpty()) {
            return false;
        }
        this.amount = entered;
        this.selectedAccountId = this.exchangeRates.get(this.walletSpinner.getSelectedItemPosition()).id;
        int category = chosenCategory();
        if (category != 0) {
            int picked = this.subcategorySpinner.getSelectedItemPosition();
            // Position 0 is "none" and gives 0. The bounds check covers a list replaced by a newer
            // emission. For example, picked 2 with three subcategories gives
            // subcategories.get(1).id.
            int subcategory = picked > 0 && picked <= this.subcategories.size() ? this.subcategories.get(picked - 1).id : 0;
            // Only the pair for the chosen type is written; the other pair keeps its earlier
            // values.
            if (this.transactionType == 0) {
                this.categoryId = category;
                this.subcategoryId = subcategory;
            } else {
                this.expenseCategoryId = category;
                this.expenseSubcategoryId = subcategory;
            }
        }
        if (this.transactionType == 2) {
            this.counterAccountId = this.exchangeRates.get(this.counterWalletSpinner.getSelectedItemPosition()).id;
            String feeText = this.feeInput.getText().toString().trim();
            // An empty fee field is parsed as "0", so a transfer without a fee has fee 0.
            this.fee = AmountParser.parseAmount(feeText.isEmpty() ? "0" : feeText);
        }
        return true;
    }

    /** Stores what the form holds as a template of the active account (an expense's amount negative, as booked). */
    private void saveTemplate() {
        if (!readForm()) {
            return;
        }
        // A transfer counts as not income here, so its template takes the expense category fields.
        boolean income = this.transactionType == 0;
        InvoiceLine template = new InvoiceLine(StringUtils.trimmed(this.title), null, StringUtils.trimmed(this.notes),
                this.transactionType == 1 ? -this.amount : this.amount, this.transactionType,
                income ? this.categoryId : this.expenseCategoryId, Preferences.getCurrentId(this), this.selectedAccountId,
                income ? this.subcategoryId : this.expenseSubcategoryId);
        Executors.newSingleThreadExecutor().execute(() -> AppDatabaseObject.getInstance(this).templateDao().insert(template));
        // The toast shows as soon as the insert is queued, before it has finished.
        Toast.makeText(this, R.string.template_saved, Toast.LENGTH_SHORT).show();
    }

    private void showDate() {
        // Uses the device's short date format for the locale.
        this.dateButton.setText(DateFormat.getDateFormat(this).format(this.date));
    }

    /** The chosen category's subcategories, after "none"; they follow the table, so a new one shows. */
    private void showSubcategories() {
        int category = chosenCategory();
        // The same category as before rebuilds nothing, so the chosen subcategory survives
        // repeated selection events and category rebuilds.
        if (category == this.subcategoriesOf) {
            return;
        }
        this.subcategoriesOf = category;
        if (this.subcategoryData != null) {
            // Stops the previous category's list from overwriting the new one when it emits.
            this.subcategoryData.removeObservers(this);
        }
        this.subcategories = new ArrayList<>();
        // The spinner shows only "none" until the first emission arrives, and stays that way for
        // category 0.
        fillSubcategories();
        if (category == 0) {
            return;
        }
        this.subcategoryData = AppDatabaseObject.getInstance(this).categoryItemDao().getSubcategories(category);
        this.subcategoryData.observe(this, labels -> {
            this.subcategories = labels;
            fillSubcategories();
        });
    }

    private void fillSubcategories() {
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.subcategory_none));
        for (CodeLabel label : this.subcategories) {
            names.add(label.name);
        }
        this.subcategorySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    /** The categories of the chosen type: income, expense, or none for a transfer. */
    private List<CategoryItem> shownCategories() {
        int type = this.typeSpinner.getSelectedItemPosition();
        // A transfer gets a fresh empty list, so chosenCategory returns 0 for it.
        return type == 0 ? this.incomeCategories : type == 1 ? this.expenseCategories : new ArrayList<CategoryItem>();
    }

    /** The id of the category chosen among the shown ones; 0 when none is shown. */
    private int chosenCategory() {
        List<CategoryItem> categories = shownCategories();
        int position = this.categorySpinner.getSelectedItemPosition();
        // An empty spinner reports position -1, which falls outside the range and gives 0.
        return position >= 0 && position < categories.size() ? categories.get(position).id : 0;
    }

    private void showCategories() {
        List<String> names = new ArrayList<>();
        for (CategoryItem category : shownCategories()) {
            // A category with no stored name shows the name from its categoryRes resource.
            names.add(category.name != null ? category.name : Categories.getCategoryName(this, category.categoryRes));
        }
        this.categorySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // The new adapter may change the selection, so the subcategories are checked against the
        // chosen category again.
        showSubcategories();
    }

    /** Books one past occurrence of a repeating transaction with the current amount, type and wallet. */
    public void addOccurrence(String title, String notes, Date date, int accountId, int categoryId, int subcategoryId) {
        // Uses the amount, type and wallet that readForm last set, and inserts on the calling
        // thread.
        AppDatabaseObject.getInstance(getApplicationContext()).transactionDao().insert(new UserProfile(title, notes, this.amount,
                date, this.transactionType, accountId, categoryId, 0, this.selectedAccountId, -1, 0L, 0, 0, subcategoryId));
    }

    @Override
    public void onExitTransition() {
        super.onExitTransition();
        // The screen slides down as it leaves while the one below holds still.
        overridePendingTransition(R.anim.anim_hold, R.anim.anim_slide_out_down);
    }
}
