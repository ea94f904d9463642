/*
 * Seeds a fresh database in setUp with one account, a Cash wallet and three transactions, then
 * checks lists built from them. These are the fragment's day-grouped list, a transfer row and a
 * recurring booking in that list, and the wallet overview and statistic screens. The data is
 * placed relative to now, so the taxi entry lands on yesterday, or on today on the first of the
 * month. The first test therefore accepts either four or five items. Each test waits for the list
 * to load, forces a layout to read row views, and inspects the Intent a tap starts.
 */
package app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.finance.Transaction;
import app.model.ProductRecord;
import app.model.TrackEntry;
import app.model.UserProfile;
import app.prefs.Preferences;
import app.util.AmountFormatter;
import fragments.TransactionsFragment;
import host.StartApp;
import tony.expance.manager.DebtDetails;
import tony.expance.manager.Database.AppDatabaseObject;
import tony.expance.manager.Details;
import tony.expance.manager.R;
import tony.expance.manager.RecurringDetail;
import tony.expance.manager.WalletStatistic;
import tony.expance.manager.WalletTransactionOverview;

@RunWith(RobolectricTestRunner.class)
public class TransactionListsTest {
    /**
     * Filled in setUp and read by the tests: the database, the Cash wallet's id, and the ids of
     * the three seeded transactions.
     */
    private AppDatabaseObject db;
    private int wallet;
    private int lunch, salary, taxi;

    private static <T> T bg(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Like the calendar helper in the other tests, but returns epoch milliseconds; minutes and
     * seconds keep the current clock's values.
     */
    private static long at(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTimeInMillis();
    }

    /**
     * Inserts a transaction on a worker thread for the current account and the Cash wallet. The
     * flag after the date is 1 for a negative amount and 0 otherwise, and the new id is returned
     * as an int.
     */
    private int tx(String title, long amount, long when) throws Exception {
        int account = Preferences.getCurrentId(RuntimeEnvironment.getApplication());
        return bg(() -> (int) db.transactionDao().insert(new UserProfile(title, "", amount, new Date(when), amount < 0 ? 1 : 0, account, 3, 0, wallet, -1, 0, 0, 0, 0)));
    }

    /** Today: lunch -12.50 and salary +1000 at noon; taxi -8 one day before (yesterday, or earlier this month on the 1st). */
    @Before
    public void setUp() throws Exception {
        db = AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());
        // Clearing every table first keeps ids and day groups free of rows left by other tests.
        bg(() -> { db.clearAllTables(); return null; });
        int account = bg(() -> (int) db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 0, 0)));
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), account, "USD");
        bg(() -> { db.walletDao().insert(new ProductRecord(1, 0, account, 0, 0, 0, 1, 1, 0, 0, 0, "Cash", "USD", "#FF0000")); return null; });
        wallet = bg(this::lastWallet);
        lunch = tx("Lunch", -1250, at(0, 12));
        salary = tx("Salary", 100000, at(0, 11));
        // On the 1st the taxi is placed today instead, keeping it inside the current month, whose
        // expense totals later expect -1250 - 800 = -2050.
        taxi = tx("Taxi", -800, at(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 0 : 1, 9));
    }

    /**
     * The highest reorder value is taken as the id of the wallet just inserted; it does not switch
     * threads itself, so callers wrap it in bg.
     */
    private int lastWallet() {
        try (android.database.Cursor c = db.query("SELECT MAX(reorder) FROM ProductRecord", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Polls up to 200 times, 20 ms apart, idling the main looper between checks, then asserts so a
     * timeout fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Measures and lays out the list at 1080 by 10000 pixels so a holder exists for the position
     * before its view is returned.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the row and returns the next Intent the activity started, or null if the click
     * started none.
     */
    private static Intent tapped(Activity activity, RecyclerView list, int position) {
        row(list, position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The account's transactions by day with each day's total; a tap opens the screen the row asks for. */
    @Test
    public void transactionsListByDayOpensTheRowsScreen() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        TransactionsFragment fragment = new TransactionsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Five items means two day headers plus three rows (taxi on its own day); four means taxi
        // joined today's group under one header.
        waitFor(() -> fragment.adapter.items.size() == 5 || fragment.adapter.items.size() == 4);
        RecyclerView list = fragment.recyclerView;
        String symbol = Preferences.getCurrencySymbol(activity);
        if (fragment.adapter.items.size() == 5) {
            // Row 0 is today's header, whose total is 100000 - 1250 = 98750; this is checked only
            // with five items, because on the 1st the taxi also counts toward today.
            assertEquals(AmountFormatter.format(100000 - 1250, symbol), ((TextView) row(list, 0).findViewById(R.id.rowAmount)).getText().toString());
            assertEquals("Taxi", ((TextView) row(list, 4).findViewById(R.id.rowTitle)).getText().toString());
        }
        // Lunch at 12:00 sorts before salary at 11:00, so it is the first row under today's
        // header.
        assertEquals("Lunch", ((TextView) row(list, 1).findViewById(R.id.rowTitle)).getText().toString());

        Intent open = tapped(activity, list, 1);
        assertEquals(Details.class.getName(), open.getComponent().getClassName());
        assertEquals(lunch, open.getIntExtra("transId", 0));
        // The shown transaction is edited in place and the tap reads its fields at click time. The
        // recurring flag and recurringId route the tap to RecurringDetail; with the flag cleared,
        // debtId routes it to DebtDetails.
        Transaction second = fragment.adapter.items.get(2).transaction;
        second.isRecurring = true;
        second.recurringId = 7;
        open = tapped(activity, list, 2);
        assertEquals(RecurringDetail.class.getName(), open.getComponent().getClassName());
        assertEquals(7, open.getIntExtra("recurringId", 0));
        second.isRecurring = false;
        second.debtId = 4;
        open = tapped(activity, list, 2);
        assertEquals(DebtDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("debtId", 0));
        // a row whose wallet is gone (no currency) shows its amount in the account's currency
        second.currencyCode = null;
        // notifyItemChanged rebinds row 2 so the null currency takes effect before the amount is
        // read.
        fragment.adapter.notifyItemChanged(2);
        assertEquals(AmountFormatter.format(second.amount, symbol), ((TextView) row(list, 2).findViewById(R.id.rowAmount)).getText().toString());
    }

    /** A transfer row names both wallets; a row booked for a recurring item shows its icon and opens the item. */
    @Test
    public void rowsNameTheTransferTargetAndOpenTheirSeries() throws Exception {
        int account = Preferences.getCurrentId(RuntimeEnvironment.getApplication());
        // The Card wallet is inserted and its id read back in the same worker call.
        int card = bg(() -> {
            db.walletDao().insert(new ProductRecord(1, 0, account, 1, 0, 0, 1, 1, 0, 0, 0, "Card", "USD", "#0000FF"));
            return lastWallet();
        });
        // A transfer of 500 with Cash and card as its two wallet arguments and flag 2 after the
        // date; its row must read "Cash to Card".
        int transfer = bg(() -> (int) db.transactionDao().insert(new UserProfile("", "", 500, new Date(at(0, 8)), 2, account, 0, 0, wallet, card, 500, 0, 0, 0)));
        // lunch is the booking of a daily item with its category, wallet, type and amount
        int series = bg(() -> (int) db.recurringDao().insert(new app.model.OrderDetail("Lunch", "", 1, 1, 0, "0000000", 1, -1250,
                new Date(at(3, 0)), new Date(at(-300, 0)), new Date(at(0, 12)), account, 3, wallet, -1, 0L, 0, 0)));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        TransactionsFragment fragment = new TransactionsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // At least five, since the transfer adds a row to today's group.
        waitFor(() -> fragment.adapter.items.size() >= 5);
        int transferRow = 0, lunchRow = 0;
        // Rows are located by transaction id, because where headers fall depends on the day of the
        // month.
        for (int i = 0; i < fragment.adapter.items.size(); i++) {
            Transaction shown = fragment.adapter.items.get(i).transaction;
            if (shown != null && shown.id == transfer) transferRow = i;
            if (shown != null && shown.id == lunch) lunchRow = i;
        }
        assertEquals("Cash to Card", ((TextView) row(fragment.recyclerView, transferRow).findViewById(R.id.rowSubtitle)).getText().toString());
        // Only lunch is booked for the series, so only its row shows the recurring icon, and
        // tapping it opens that series.
        assertEquals(View.GONE, row(fragment.recyclerView, transferRow).findViewById(R.id.rowRecurring).getVisibility());
        assertEquals(View.VISIBLE, row(fragment.recyclerView, lunchRow).findViewById(R.id.rowRecurring).getVisibility());
        Intent open = tapped(activity, fragment.recyclerView, lunchRow);
        assertEquals(RecurringDetail.class.getName(), open.getComponent().getClassName());
        assertEquals(series, open.getIntExtra("recurringId", 0));
    }

    /** A wallet's month (WalletPeriodAdapter) and its expenses by category (CategorySummaryAdapter); taps open the transaction. */
    @Test
    public void walletOverviewAndStatisticListAndOpenTransactions() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletTransactionOverview.class)
                .putExtra("walletId", wallet).putExtra("symbol", "$").putExtra("date", new Date()).putExtra("mode", 2);
        WalletTransactionOverview overview = (WalletTransactionOverview) StartApp.run(intent);
        waitFor(() -> overview.adapter.getItemCount() > 0);
        RecyclerView list = overview.findViewById(R.id.recyclerView);
        View summary = row(list, 0);
        assertEquals(AmountFormatter.format(100000, "$"), ((TextView) summary.findViewById(R.id.cardSummary_income)).getText().toString());
        // Expenses are -1250 - 800 = -2050; income is the salary alone.
        assertEquals(AmountFormatter.format(-2050, "$"), ((TextView) summary.findViewById(R.id.cardSummary_expense)).getText().toString());
        // Lunch and salary sit in rows 2 and 3, newest first, so a tap on row 3 must open the
        // salary.
        assertEquals("Lunch", ((TextView) row(list, 2).findViewById(R.id.cardItemLite_title_textView)).getText().toString());
        Intent open = tapped(overview, list, 3);
        assertEquals(Details.class.getName(), open.getComponent().getClassName());
        assertEquals(salary, open.getIntExtra("transId", 0));

        intent = new Intent(RuntimeEnvironment.getApplication(), WalletStatistic.class).putExtra("walletId", wallet).putExtra("symbol", "$");
        WalletStatistic statistic = (WalletStatistic) StartApp.run(intent);
        waitFor(() -> statistic.adapter.getItemCount() > 0);
        list = statistic.findViewById(R.id.recyclerView);
        // total, one category, then the expenses by day: Lunch today, Taxi under its own day (or today's)
        assertEquals(AmountFormatter.format(-2050, "$"), ((TextView) row(list, 0).findViewById(R.id.totalView)).getText().toString());
        assertEquals("100%", ((TextView) row(list, 1).findViewById(R.id.percentView)).getText().toString());
        // The last row is the oldest expense, the taxi.
        int last = statistic.adapter.getItemCount() - 1;
        open = tapped(statistic, list, last);
        assertEquals(Details.class.getName(), open.getComponent().getClassName());
        assertEquals(taxi, open.getIntExtra("transId", 0));
        // a long press is consumed, so no tap follows it; a row without a currency shows the wallet's symbol
        assertTrue(row(list, last).performLongClick());
        // Item index = row position - headers.size() - 1, which maps the last row back to its
        // entry in items.
        statistic.adapter.items.get(last - statistic.adapter.headers.size() - 1).transaction.currencyCode = null;
        statistic.adapter.notifyItemChanged(last);
        // The taxi's -800 must then use the wallet's "$" symbol passed in the intent.
        assertEquals(AmountFormatter.format(-800, "$"), ((TextView) row(list, last).findViewById(R.id.amountView)).getText().toString());
    }
}
