/*
 * Covers debts from CreateDebt through DebtDetails, CreateDebtTrans and ManageDebt's tabbed lists,
 * over a seeded Room database. The first test books a lent debt, adds and edits repayments, and
 * checks the wallet balance, paid amount and status after each step. The second test checks how
 * the lent list groups and totals debts, and that the borrowed tab shows its empty state. waitFor
 * polls for each asynchronous load or save before asserting.
 */
package tony.expance.manager;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.finance.DebtItem;
import app.util.AmountFormatter;
import app.home.RecordListFragment;
import app.home.WalletListFragment;
import app.model.BookingWindow;
import app.model.TrackEntry;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tony.expance.manager.ScreensTestSupport.bg;
import static tony.expance.manager.ScreensTestSupport.waitFor;

/** The debt lists group pending then paid debts under their totals, show an empty state, open a debt. */
@RunWith(RobolectricTestRunner.class)
public class DebtListsTest {
    private final AppDatabaseObject db = AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Runs before and after each test, so no view model survives between tests.
     */
    @Before
    @After
    public void freshViewModelFactory() throws Exception {
        ScreensTestSupport.freshViewModelFactory();
    }

    /**
     * Balance of wallet 9001, the fixed id seeded by the first test.
     */
    private long cash() throws Exception {
        return bg(() -> db.walletDao().getById(9001).balance);
    }

    /** Adds an entry of the kind from the debt's screen, or edits the entry at the row's position. */
    private void entry(DebtDetails screen, int position, int kind, String amount) throws Exception {
        // Position 0 means the add button, never the header row at position 0.
        if (position == 0) screen.findViewById(R.id.listAdd).performClick();
        else ScreensTestSupport.row(screen.findViewById(R.id.recyclerView), position).performClick();
        CreateDebtTrans form = Robolectric.buildActivity(CreateDebtTrans.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // An edit form is ready once the stored amount is in the field, and an add form once its
        // single wallet is listed.
        waitFor(() -> position != 0 ? form.amountInput.length() > 0 : form.wallets.size() == 1);
        form.kindSpinner.setSelection(kind);
        form.amountInput.setText(amount);
        form.findViewById(R.id.actionButton).performClick();
        waitFor(form::isFinishing);
    }

    /** A lent debt leaves its wallet; repayments added on its screen come back and move what is paid. */
    @Test
    public void lentDebtBooksItsWalletAndRepaymentsMoveWhatIsPaid() throws Exception {
        // The account and wallet 9001 both start at 500.00.
        int account = bg(() -> {
            db.clearAllTables();
            int id = (int) db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 50000, 0));
            db.walletDao().insert(WalletTransactionTest.wallet(9001, id, "Cash", 50000));
            return id;
        });
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), account, "USD");
        CreateDebt form = Robolectric.buildActivity(CreateDebt.class, new Intent().putExtra("type", 4)).setup().get();
        waitFor(() -> form.wallets.size() == 1);
        form.personInput.setText("Ann");
        form.amountInput.setText("100");
        // Type position 1 lends the money, so 50000 - 10000 = 40000 remains in the wallet.
        form.typeSpinner.setSelection(1);
        ScreensTestSupport.pressSave(form);
        assertEquals(40000, cash());
        int debt = ScreensTestSupport.lastId("BookingWindow", "status");

        // its row on the transactions page opens the debt
        fragments.TransactionsFragment page = ScreensTestSupport.transactionsPage();
        // The transactions page holds two items, with the debt's booking at row 1.
        waitFor(() -> page.adapter.items.size() == 2);
        ScreensTestSupport.row(page.recyclerView, 1).performClick();
        Intent opened = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(DebtDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(debt, opened.getIntExtra("debtId", 0));

        DebtDetails screen = Robolectric.buildActivity(DebtDetails.class, opened).setup().get();
        waitFor(() -> screen.debt != null);
        // Kind 3 of 40.00 is a repayment: paid becomes 4000 and cash 40000 + 4000 = 44000. The bar
        // shows 4000 of 10000, which is 40.
        entry(screen, 0, 3, "40");
        waitFor(() -> screen.debt.paid == 4000 && screen.adapter.items.size() == 2);
        assertEquals(44000, cash());
        // Row 2 is the return booking labelled "Loan returned", and item 0 is the Long total above
        // it.
        assertEquals("Loan returned", ((android.widget.TextView) ScreensTestSupport.row(screen.findViewById(R.id.recyclerView), 2)
                .findViewById(R.id.nameText)).getText().toString());
        assertTrue(screen.adapter.items.get(0) instanceof Long);
        assertEquals(40, ((android.widget.ProgressBar) ScreensTestSupport.row(screen.findViewById(R.id.recyclerView), 0)
                .findViewById(R.id.progressBar)).getProgress());

        // Kind 1 of 60.00 brings paid to 10000, the full amount, so status turns 1.
        entry(screen, 0, 1, "60");
        waitFor(() -> screen.debt.status == 1);
        ManageDebt lists = Robolectric.buildActivity(ManageDebt.class).setup().get();
        WalletListFragment lent = (WalletListFragment) lists.getSupportFragmentManager().findFragmentById(R.id.debtContainer);
        // Now fully paid, the debt sits in the lent list under the paid total of 100.00, with its
        // amount struck through.
        waitFor(() -> lent.getAdapter().items.size() == 2);
        assertEquals(lists.getString(R.string.total_paid_with_value, AmountFormatter.format(10000, "$")),
                ((android.widget.TextView) ScreensTestSupport.row(lent.getRecyclerView(), 0).findViewById(R.id.headerText)).getText().toString());
        android.widget.TextView struck = ScreensTestSupport.row(lent.getRecyclerView(), 1).findViewById(R.id.amountText);
        assertTrue((struck.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // the 40.00 return (under the newer 60.00), booked yesterday, becomes 30.00: pending again, the wallet
        // gives 10.00 back and the booking keeps its id and day
        long yesterday = System.currentTimeMillis() - 86400000L;
        // Reads the id of the 40.00 return's booking, whose amount is held in userId.
        int booking = ScreensTestSupport.count("SELECT age FROM UserProfile WHERE userId = 4000");
        // Backdates that booking one day so the edit can be checked to keep its day.
        bg(() -> { db.getOpenHelper().getWritableDatabase().execSQL("UPDATE UserProfile SET birthDate = ? WHERE age = ?", new Object[]{yesterday, booking}); return null; });
        // Row 3 is that return. Paid becomes 6000 + 3000 = 9000, below 10000, so status goes back
        // to 0. Cash becomes 50000 - 1000 = 49000.
        entry(screen, 3, 3, "30");
        waitFor(() -> screen.debt.paid == 9000 && screen.debt.status == 0);
        assertEquals(49000, cash());
        // The booking keeps its id and day and now holds 3000.
        assertEquals(1, ScreensTestSupport.count("SELECT COUNT(*) FROM UserProfile WHERE age = ? AND userId = 3000 AND birthDate = ?", booking, yesterday));
    }

    @Test
    public void lentDebtsGroupedAndBorrowedEmpty() throws Exception {
        int[] ids = bg(() -> {
            db.clearAllTables();
            int account = (int) db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 0, 0));
            // Lent (type 1): Ann owes 75.00 of 100.00, Bob 50.00, Cid paid back 30.00.
            int ann = (int) db.debtDao().insert(new BookingWindow("Ann", "", "USD", 10000, 2500, new Date(1000), null, account, 1, 0));
            int bob = (int) db.debtDao().insert(new BookingWindow("Bob", "", "USD", 5000, 0, new Date(2000), null, account, 1, 0));
            return new int[]{account, ann, bob, 0};
        });
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), ids[0], "USD");

        ManageDebt screen = Robolectric.buildActivity(ManageDebt.class).setup().get();
        WalletListFragment lent = (WalletListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.debtContainer);
        // a debt stored while the list is on screen shows up too
        ids[3] = bg(() -> (int) db.debtDao().insert(new BookingWindow("Cid", "", "USD", 3000, 3000, new Date(3000), null, ids[0], 1, 1)));
        // Two pending debts and one paid debt, plus the two totals, make five items.
        waitFor(() -> lent.getAdapter().items.size() == 5);
        // pending group (newest first) under the open total, then the paid group under the paid total
        assertEquals(12500L, lent.getAdapter().items.get(0));
        assertEquals(ids[2], ((DebtItem) lent.getAdapter().items.get(1)).id);
        assertEquals(ids[1], ((DebtItem) lent.getAdapter().items.get(2)).id);
        assertEquals(3000L, lent.getAdapter().items.get(3));
        assertEquals(ids[3], ((DebtItem) lent.getAdapter().items.get(4)).id);
        assertEquals(View.GONE, lent.getEmptyState().getVisibility());

        // a tap on a debt opens its details
        RecyclerView.ViewHolder row = lent.getAdapter().createViewHolder(lent.getRecyclerView(), 1);
        lent.getAdapter().bindViewHolder(row, 4);
        row.itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DebtDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(ids[3], opened.getIntExtra("debtId", 0));

        // nothing borrowed: the empty state
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecordListFragment borrowed = (RecordListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.debtContainer);
        waitFor(() -> borrowed.getEmptyState().getVisibility() == View.VISIBLE);
        assertTrue(borrowed.getAdapter().items.isEmpty());
    }
}
