/*
 * Loads the transaction and, for a transfer, its linked fee expense on a background thread, then
 * on the UI thread snapshots the stored values into OldItem and fills the form and working fields.
 * The working fields (amount, amountTo, fee, wallet ids, category ids) are what
 * EditTransactionTask receives with this activity, so save and the amount-to dialog write them
 * before the task runs. Wallet lookups go through the list kept current by the
 * TimestampViewModel's active wallets.
 */
package tony.expance.manager;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import app.base.ScreenActivity;
import app.finance.WalletItem;
import app.home.AmountClickListener;
import app.home.EditTransactionTask;
import app.model.UserProfile;
import app.util.AmountParser;
import app.viewmodel.TimestampViewModel;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * Edits a stored transaction ("transId"): amount, title, note, date, the converted amount of a
 * transfer and its fee. Save runs EditTransactionTask, which reverses the old effect and applies
 * the new one.
 */
public class EditTransaction extends ScreenActivity {

    /** The stored record as it was before the edit. */
    public static final class OldItem {
        public int id;
        public int type;
        public int categoryId;
        public int linkedItemId;
        public int accountId;
        /**
         * For a transfer accountId holds the source wallet and accountToId the destination, as
         * copied in show.
         */
        public int accountToId;
        public long amount;
        public long amountTo;
    }

    public OldItem oldItem;
    public int itemId;
    public int type;
    public long amount;
    public long amountTo;
    public long fee;
    public int accountId;
    /**
     * Stays -1 unless a transfer is shown; getTransferWallet then returns null unless some wallet
     * has id -1.
     */
    public int transferAccountId = -1;
    public int incomeCategoryId;
    public int incomeSubcategoryId;
    public int expenseCategoryId;
    public int expenseSubcategoryId;
    public Date date;
    public List<WalletItem> wallets = new ArrayList<>();
    public ArrayList<String> selectedIds = new ArrayList<>();
    public ArrayList<String> removedPaths = new ArrayList<>();

    public EditText amountInput;
    public EditText titleInput;
    public EditText noteInput;
    public EditText feeInput;
    public EditText amountToInput;
    public CheckBox feeCheckBox;
    public TextView rateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_transaction);
        amountInput = findViewById(R.id.editAmount);
        titleInput = findViewById(R.id.editTitle);
        noteInput = findViewById(R.id.editNote);
        feeInput = findViewById(R.id.editFee);
        feeCheckBox = findViewById(R.id.editFeeCheck);
        rateText = findViewById(R.id.editRate);
        Button amountToButton = findViewById(R.id.editAmountTo);
        amountToButton.setOnClickListener(v -> showAmountToDialog());
        findViewById(R.id.editSave).setOnClickListener(v -> save());
        itemId = getIntent().getIntExtra("transId", 0);

        TimestampViewModel viewModel = new ViewModelProvider(this).get(TimestampViewModel.class);
        // Each delivery replaces the list; before the first one the wallet getters return null.
        viewModel.activeWallets.observe(this, list -> wallets = list);
        viewModel.setTimestamp(Long.MAX_VALUE);

        final AppDatabaseObject db = AppDatabaseObject.getInstance(getApplicationContext());
        Executors.newSingleThreadExecutor().execute(() -> {
            final UserProfile item = db.transactionDao().getById(itemId);
            // A transfer's fee is its linked expense (level): the form opens with it.
            final UserProfile feeItem = item.type == 2 && item.linkedId != 0 ? db.transactionDao().getById(item.linkedId) : null;
            runOnUiThread(() -> {
                show(item, amountToButton);
                if (feeItem != null) {
                    feeCheckBox.setChecked(true);
                    feeInput.setText(plain(Math.abs(feeItem.amount)));
                }
            });
        });
    }

    private void show(UserProfile item, View amountToButton) {
        oldItem = new OldItem();
        oldItem.id = item.id;
        oldItem.type = item.type;
        oldItem.categoryId = item.categoryId;
        oldItem.linkedItemId = item.linkedId;
        oldItem.accountId = item.walletId;
        oldItem.accountToId = item.transferWalletId;
        oldItem.amount = item.amount;
        oldItem.amountTo = item.amountTo;
        type = item.type;
        date = item.date;
        // Kept unsigned: an expense stored as -1250 shows as 12.50, and type alone records the
        // direction.
        amount = Math.abs(item.amount);
        amountTo = item.amountTo;
        if (type == 2) {
            // A transfer leaves walletId and arrives at transferWalletId.
            transferAccountId = item.walletId;
            accountId = item.transferWalletId;
        } else {
            accountId = item.walletId;
        }
        // Only income and expense carry categories; a transfer leaves all four category fields at
        // 0.
        if (type == 0) {
            incomeCategoryId = item.categoryId;
            incomeSubcategoryId = item.subcategoryId;
        } else if (type == 1) {
            expenseCategoryId = item.categoryId;
            expenseSubcategoryId = item.subcategoryId;
        }
        amountInput.setText(plain(amount));
        titleInput.setText(item.title);
        noteInput.setText(item.note);
        // The converted amount, fee and rate apply to transfers only and are hidden for other
        // types.
        int transferOnly = type == 2 ? View.VISIBLE : View.GONE;
        amountToButton.setVisibility(transferOnly);
        feeCheckBox.setVisibility(transferOnly);
        feeInput.setVisibility(transferOnly);
        rateText.setVisibility(transferOnly);
    }

    private static String plain(long minorUnits) {
        // Reads the long as hundredths: 1250 gives 12.50 and -5 gives -0.05.
        return BigDecimal.valueOf(minorUnits, 2).toPlainString();
    }

    public WalletItem getSelectedWallet() {
        return walletOf(accountId);
    }

    public WalletItem getTransferWallet() {
        return walletOf(transferAccountId);
    }

    private WalletItem walletOf(int id) {
        // Linear search of the observed list; null when the id is not in it.
        for (WalletItem wallet : wallets) if (wallet.id == id) return wallet;
        return null;
    }

    private void showAmountToDialog() {
        // The typed amount is parsed into the field before the dialog opens, and the dialog's
        // input is kept in a public field; both are reachable by AmountClickListener through this
        // activity.
        amount = AmountParser.parseAmount(amountInput.getText().toString());
        amountToInput = new EditText(this);
        amountToInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountToInput.setText(plain(amountTo));
        new AlertDialog.Builder(this)
                .setView(amountToInput)
                .setPositiveButton(android.R.string.ok, new AmountClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void save() {
        Long entered = AmountParser.entered(this, amountInput);
        // Nothing is saved before the load has filled oldItem, or when AmountParser.entered gives
        // null.
        if (oldItem == null || entered == null) return;
        // A new amount with the converted one untouched is converted again at the wallets' rates.
        if (type == 2 && entered != Math.abs(oldItem.amount) && amountTo == oldItem.amountTo) amountTo = 0L;
        amount = entered;
        // An unchecked box means no fee, stored as 0.
        fee = feeCheckBox.isChecked() ? AmountParser.parseAmount(feeInput.getText().toString()) : 0L;
        // The task gets this activity, so every working field must be set before this line; it
        // runs off the UI thread.
        Executors.newSingleThreadExecutor().execute(new EditTransactionTask(this));
    }
}
