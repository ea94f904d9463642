/*
 * Covers the single-wallet screen, opened for wallet 9001 of a fresh current account that holds
 * one expense. correctTo simulates the balance-correction flow: a header click starts the
 * calculator, the test hands a result back, then picks a radio option in the dialog and confirms
 * it. The test checks both correction choices against the wallet and account balances and the
 * transaction count. It then checks the intents started by the add button, the overview button, a
 * transaction row and the edit menu. Finally it switches wallets through the picker dialog.
 */
package tony.expance.manager;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import app.finance.Transaction;
import app.model.ProductRecord;
import app.model.TrackEntry;
import app.model.UserProfile;
import app.prefs.Preferences;
import dialog.WalletPickerDialog;
import tony.expance.manager.Database.AppDatabaseObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tony.expance.manager.ScreensTestSupport.bg;
import static tony.expance.manager.ScreensTestSupport.freshViewModelFactory;
import static tony.expance.manager.ScreensTestSupport.waitFor;

/** The wallet screen, its balance correction through the calculator and its actions. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransactionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDatabaseObject db = AppDatabaseObject.getInstance(app);

    /**
     * Builds a wallet with a fixed id so tests can refer to it as 9001 or 9002. WorkersTest reuses
     * it.
     */
    static ProductRecord wallet(int id, int accountId, String name, long balance) {
        ProductRecord wallet = new ProductRecord(0, 0, accountId, 0, 0, 0, 0, 0, balance, 0, 0, name, "USD", "#43A047");
        wallet.id = id;
        return wallet;
    }

    /**
     * Adapter position 0 is the header row, so it must already be laid out; the transaction rows
     * follow from position 1.
     */
    private View header(WalletTransaction activity, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /**
     * choice is the id of the radio button the dialog should use, radio0 or radio1 in the test
     * below.
     */
    private void correctTo(WalletTransaction activity, long amount, int choice) {
        header(activity, R.id.imageView).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so each later
        // call sees only newer launches.
        Intent calculator = shadowOf(activity).getNextStartedActivity();
        assertEquals(Calculator.class.getName(), calculator.getComponent().getClassName());
        // The calculator is expected to open with the wallet's current amount.
        assertEquals(activity.getAmount(), calculator.getLongExtra("amount", -1));
        // receiveResult delivers this result to the activity's result handler, as if the
        // calculator had returned it.
        shadowOf(activity).receiveResult(calculator, Activity.RESULT_OK, new Intent().putExtra("amount", amount));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(choice)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void walletScreenCorrectsBalanceAndOpensItsScreens() throws Exception {
        freshViewModelFactory();
        // The account starts at 100000; both corrections below are checked as changes from this
        // value.
        int accountId = (int) bg(() -> db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 100000, 0))).longValue();
        Preferences.setCurrentAccount(app, accountId, "USD");
        bg(() -> {
            db.walletDao().insert(wallet(9001, accountId, "Cash", 50000));
            db.walletDao().insert(wallet(9002, accountId, "Card", 20000));
            // The wallet inserts are two separate rows in one task; the last insert's id is
            // returned only because bg needs a value.
            return db.transactionDao().insert(new UserProfile("Food", "", -2000, new Date(), 1, accountId, 7, 0, 9001, 0, 0, 0, 0, 0));
        });

        Intent start = new Intent(app, WalletTransaction.class).putExtra("walletId", 9001);
        WalletTransaction activity = Robolectric.buildActivity(WalletTransaction.class, start).setup().get();
        // The header summary and the transaction rows load separately, so both must be present
        // before the checks.
        waitFor(() -> activity.adapter.summary != null && activity.adapter.items.size() == 1);
        assertEquals(50000, activity.getAmount());
        assertEquals("Cash", ((TextView) header(activity, R.id.nameView)).getText().toString());
        assertEquals(-2000, activity.adapter.items.get(0).amount);

        // 500.00 -> 450.00 booked as a transaction: an expense of 50.00, wallet and account move down
        correctTo(activity, 45000, R.id.radio0);
        // Balances and the new transaction are written asynchronously. Each poll reads all three
        // on the background thread, and a failed read is rethrown unchecked.
        waitFor(() -> {
            try {
                return bg(() -> db.walletDao().getById(9001).balance == 45000
                        && db.accountDao().getById(accountId).balance == 95000 && db.transactionDao().listByAccount(accountId).size() == 2);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // 100000 - 5000 = 95000: a booked correction moves the account by the same 5000 as the
        // wallet.
        assertEquals(95000, bg(() -> db.accountDao().getById(accountId).balance).longValue());
        // The booked row is found by its amount, -5000 (45000 - 50000). Its type matches the
        // type-1 expense inserted above.
        Transaction booked = bg(() -> db.transactionDao().listByAccount(accountId).stream()
                .filter(t -> t.amount == -5000).findFirst().get());
        assertEquals(1, booked.type);
        assertEquals(9001, booked.walletId);
        waitFor(() -> activity.getAmount() == 45000);

        // 450.00 -> 460.00 as an adjustment: the shown balance and the account move, nothing is booked
        correctTo(activity, 46000, R.id.radio1);
        // The second choice writes no transaction, so the test waits on the shown amount instead.
        waitFor(() -> activity.getAmount() == 46000);
        assertEquals("$460.00", ((TextView) header(activity, R.id.amountView)).getText().toString());
        // 95000 + 1000 = 96000: the adjustment still moves the account balance.
        assertEquals(96000, bg(() -> db.accountDao().getById(accountId).balance).longValue());
        // The transaction count stays at 2.
        assertEquals(2, bg(() -> db.transactionDao().listByAccount(accountId).size()).intValue());

        activity.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateTransaction.class.getName(), add.getComponent().getClassName());
        assertEquals(9001, add.getIntExtra("walletId", 0));
        header(activity, R.id.btnOverview).performClick();
        Intent overview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletTransactionOverview.class.getName(), overview.getComponent().getClassName());
        assertEquals(2, overview.getIntExtra("mode", 0));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The row order is not assumed; the search finds the first item in category 7.
        int food = 0;
        while (activity.adapter.items.get(food).categoryId != 7) food++;
        // +1 skips the header row at adapter position 0.
        list.findViewHolderForAdapterPosition(food + 1).itemView.performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletCategoryTransaction.class.getName(), category.getComponent().getClassName());
        assertEquals(7, category.getIntExtra("categoryId", 0));
        shadowOf(activity).clickMenuItem(R.id.menu_1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateWallet.class.getName(), edit.getComponent().getClassName());
        assertEquals(-1, edit.getIntExtra("type", 0));

        // the picker shows the account's wallets; picking "Card" shows that wallet
        header(activity, R.id.iconView).performClick();
        // Idling lets the fragment transaction commit, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        WalletPickerDialog picker = (WalletPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("walletPicker");
        waitFor(() -> picker.adapter != null && picker.adapter.getCount() == 2);
        ListView rows = ((AlertDialog) picker.getDialog()).getListView();
        // The picker's order is not assumed either; the search finds Card by its id.
        int card = 0;
        while (picker.adapter.walletList.get(card).id != 9002) card++;
        // getView builds the row for that position, and clicking it runs the row's own click
        // handling.
        picker.adapter.getView(card, null, rows).performClick();
        waitFor(() -> activity.adapter.summary != null && "Card".equals(activity.adapter.summary.name));
        assertEquals(9002, activity.getWalletId());
        assertEquals(20000, activity.getAmount());
    }
}
