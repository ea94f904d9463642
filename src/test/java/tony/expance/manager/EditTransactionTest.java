/*
 * Tests that saving an edited transaction undoes its old effect on wallets, the account and
 * budgets, then applies the new one, using a Robolectric-hosted database. The test seeds one
 * account with three wallets, a budget, an expense, a cross-currency transfer and a same-currency
 * transfer that has a linked fee. It then opens the edit screen for each one through its Details
 * screen. After each save it reads the stored balances off the main thread. Amounts are stored in
 * hundredths, so 20000 is shown as 200.00.
 */
package tony.expance.manager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.IntPair;
import app.model.ItemRecord;
import app.model.ProductRecord;
import app.model.ScheduleSpan;
import app.model.TrackEntry;
import app.model.UserProfile;
import app.prefs.Preferences;
import app.util.AmountFormatter;
import tony.expance.manager.Database.AppDatabaseObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tony.expance.manager.ScreensTestSupport.bg;
import static tony.expance.manager.ScreensTestSupport.waitFor;

/** Saving an edit reverses the old effect and applies the new one; the converted-amount dialog. */
@RunWith(RobolectricTestRunner.class)
public class EditTransactionTest {
    /**
     * The app's database singleton for the Robolectric application, shared with the screens under
     * test, so rows seeded here are the rows they load.
     */
    private final AppDatabaseObject db = AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Every controller opened by edit, collected so the test can destroy them all at its end.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Runs both before and after each test, so no test inherits a view-model factory bound to
     * another test's Application.
     */
    @Before
    @After
    public void freshViewModelFactory() throws Exception {
        ScreensTestSupport.freshViewModelFactory();
    }

    /** Opens the transaction's Details screen, taps edit and returns the loaded edit screen. */
    private EditTransaction edit(int transId) throws Exception {
        // setup drives the Details activity through create, start and resume, so its button is
        // live before the click.
        ActivityController<Details> controller = Robolectric.buildActivity(Details.class, new Intent().putExtra("transId", transId)).setup();
        Details details = controller.get();
        details.findViewById(R.id.actionButton).performClick();
        // Whatever intent Details started on the edit click is replayed as is, so the edit screen
        // receives the extras that Details chose.
        Intent intent = shadowOf(details).getNextStartedActivity();
        ActivityController<EditTransaction> edit = Robolectric.buildActivity(EditTransaction.class, intent).setup();
        screens.add(controller);
        screens.add(edit);
        EditTransaction screen = edit.get();
        // The edit screen loads the old transaction and the wallet list in the background; reading
        // its fields before both arrive would see empty state.
        waitFor(() -> screen.oldItem != null && !screen.wallets.isEmpty());
        return screen;
    }

    @Test
    public void savingRevertsOldAndAppliesNew() throws Exception {
        // Cash (USD) paid a 200.00 expense and sent 100.00 to Euro, which got 90.00.
        int[] ids = bg(() -> {
            db.clearAllTables();
            // The account starts at 800.00 and the Cash wallet at 700.00; the later balance checks
            // are differences from these numbers.
            int account = (int) db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 80000, 0));
            ProductRecord cash = new ProductRecord(0, 0, account, 0, 0, 0, 1, 1, 70000, 70000, 0, "Cash", "USD", "#607D8B");
            // Wallet ids are set by hand so the transactions below can refer to wallets 1, 2 and
            // 3.
            cash.id = 1;
            db.walletDao().insert(cash);
            ProductRecord euro = new ProductRecord(0, 0, account, 1, 0, 0, 1, 1, 9000, 9000, 0, "Euro", "EUR", "#607D8B");
            euro.id = 2;
            db.walletDao().insert(euro);
            int budget = (int) db.budgetDao().insert(new ScheduleSpan("Food", "#FF7043", 50000, 20000, account, 1, 0, 0, 0, new Date(), null));
            // Links the budget to category 7, the category of the expense below, so that editing
            // the expense changes the budget's spent amount.
            db.budgetDao().insertCategory(new IntPair(budget, 7));
            int expense = (int) db.transactionDao().insert(new UserProfile("Lunch", "", -20000, new Date(), 1, account, 7, 0, 1, -1, 0, 0, 0, 0));
            // The transfer sends 10000 from wallet 1 and records 9000 as the amount received by
            // wallet 2.
            int transfer = (int) db.transactionDao().insert(new UserProfile("Swap", "", 10000, new Date(), 2, account, 0, 0, 1, 2, 9000, 0, 0, 0));
            // Cash sent 10.00 to Card (both USD) with a fee of 1.00, its linked expense
            ProductRecord card = new ProductRecord(0, 0, account, 2, 0, 0, 1, 1, 5000, 5000, 0, "Card", "USD", "#607D8B");
            card.id = 3;
            db.walletDao().insert(card);
            int feeCategory = (int) db.categoryItemDao().insert(new ItemRecord("Fee", "#000000", 0, 1, account, 0, 3, 0));
            int fee = (int) db.transactionDao().insert(new UserProfile("Fee", "", -100, new Date(), 1, account, feeCategory, 0, 1, 0, 0, 0, 0, 0));
            // The top-up refers to the fee transaction's id, which is how the edit screen finds
            // and shows its fee.
            UserProfile sent = new UserProfile("Top-up", "", 1000, new Date(), 2, account, 0, fee, 1, 3, 1000, 0, 0, 0);
            return new int[]{account, budget, expense, transfer, (int) db.transactionDao().insert(sent)};
        });
        // Makes the seeded account current, so the screens read and write that account.
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), ids[0], "USD");

        // The expense becomes 300.00: the wallet, the account and the budget move by the difference.
        EditTransaction expense = edit(ids[2]);
        // The stored -20000 appears as the positive text 200.00.
        assertEquals("200.00", expense.amountInput.getText().toString());
        // an empty amount is refused with a message, and the screen stays
        expense.amountInput.setText("");
        expense.findViewById(R.id.editSave).performClick();
        assertEquals(expense.getString(R.string.amount_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The screen is not finishing, which shows that the save was refused before anything was
        // written.
        assertFalse(expense.isFinishing());
        expense.amountInput.setText("300");
        expense.findViewById(R.id.editSave).performClick();
        // Saving runs in the background, and the screen finishes only after the write.
        waitFor(expense::isFinishing);
        // 700.00 - (300.00 - 200.00) = 600.00; the account goes 800.00 → 700.00 and the budget's
        // spent amount goes 200.00 → 300.00 by the same difference.
        assertEquals(60000L, bg(() -> db.walletDao().getById(1)).balance);
        assertEquals(70000L, bg(() -> db.accountDao().getById(ids[0])).balance);
        assertEquals(30000L, bg(() -> db.budgetDao().getByIds(ids[0], Collections.singletonList(ids[1]))).get(0).spent);
        assertEquals(-30000L, bg(() -> db.transactionDao().getById(ids[2])).amount);

        // The transfer's converted amount is set to 95.50 through the dialog, then saved.
        EditTransaction transfer = edit(ids[3]);
        // Opens the dialog that edits the received amount; its input is the screen's
        // amountToInput.
        transfer.findViewById(R.id.editAmountTo).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        transfer.amountToInput.setText("95.5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's positive-button handler, which is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The text 95.5 is parsed to 9550 hundredths.
        assertEquals(9550L, transfer.amountTo);
        // The rate label is recomputed from the sent 10000 USD and the new 9550 EUR.
        assertEquals(AmountFormatter.formatRate(10000, "USD", "EUR", 9550), ((TextView) transfer.findViewById(R.id.editRate)).getText().toString());
        transfer.findViewById(R.id.editSave).performClick();
        waitFor(transfer::isFinishing);
        // The sent amount did not change, so Cash stays at 600.00; Euro goes 90.00 → 95.50,
        // because 9000 - 9000 + 9550 = 9550; the account is unchanged by a transfer inside it.
        assertEquals(60000L, bg(() -> db.walletDao().getById(1)).balance);
        assertEquals(9550L, bg(() -> db.walletDao().getById(2)).balance);
        assertEquals(70000L, bg(() -> db.accountDao().getById(ids[0])).balance);
        assertEquals(9550L, bg(() -> db.transactionDao().getById(ids[3])).amountTo);

        // Same currency, 10.00 -> 20.00 with the fee untouched: the card gets 20.00 and the fee stays.
        EditTransaction topUp = edit(ids[4]);
        // The fee box and its 1.00 come from the linked fee transaction of -100.
        assertTrue(topUp.feeCheckBox.isChecked());
        assertEquals("1.00", topUp.feeInput.getText().toString());
        topUp.amountInput.setText("20");
        topUp.findViewById(R.id.editSave).performClick();
        waitFor(topUp::isFinishing);
        // Card had 50.00; 5000 - 1000 + 2000 = 6000, since both wallets use USD and the received
        // amount follows the new 20.00.
        assertEquals(6000L, bg(() -> db.walletDao().getById(3)).balance);
        UserProfile saved = bg(() -> db.transactionDao().getById(ids[4]));
        assertEquals(2000L, saved.amountTo);
        // The saved top-up still links to a fee transaction of -100, so the fee was not changed.
        assertEquals(-100L, bg(() -> db.transactionDao().getById(saved.linkedId)).amount);
        for (ActivityController<?> screen : screens) screen.destroy();
    }
}
