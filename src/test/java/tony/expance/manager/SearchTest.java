/*
 * Tests the search screen over seeded transactions. Text search covers only the current account,
 * and results can be narrowed by category, wallet and date chips. The test also checks the expense
 * and income summary, the empty state and opening a result. The helpers clear the screen's empty
 * text before each step and wait until the adapter size matches and the text is filled again,
 * which tells a new result from the previous one. At the end the test counts scheduled-executor
 * threads, so repeated searches must not leave idle workers behind.
 */
package tony.expance.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.model.ItemRecord;
import app.model.ProductRecord;
import app.model.TrackEntry;
import app.model.UserProfile;
import app.prefs.Preferences;
import app.util.AmountFormatter;
import dialogs.DateRangePickerDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tony.expance.manager.ScreensTestSupport.bg;
import static tony.expance.manager.ScreensTestSupport.count;
import static tony.expance.manager.ScreensTestSupport.db;
import static tony.expance.manager.ScreensTestSupport.row;
import static tony.expance.manager.ScreensTestSupport.waitFor;

/** Text search over the active account, the wallet, category and date chips, summary, empty state, row tap. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The screen under test, shared by the helpers.
     */
    private Search search;

    /**
     * Builds a date in 2024 at 12:00; month is Calendar's zero-based month.
     */
    private static Date day(int month, int date) {
        return new GregorianCalendar(2024, month, date, 12, 0).getTime();
    }

    /** Runs the step, then waits until the screen has shown a result list of that size. */
    private void shows(int results, Runnable step) throws InterruptedException {
        // Clearing the empty text lets the wait below notice when the screen writes it again for
        // the new result.
        search.emptyText.setText("");
        step.run();
        waitFor(() -> search.transactionAdapter.getItemCount() == results && search.emptyText.length() > 0);
    }

    private void find(String text, int results) throws InterruptedException {
        search.searchEdit.setText(text);
        // Search runs on the keyboard's search action, not on each typed change.
        shows(results, () -> search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
    }

    /** Opens a chip's picker, ticks the row at position, confirms. */
    private void pick(int chip, int position) {
        search.findViewById(chip).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Clicks the row view that the picker's adapter builds for that position, which ticks it.
        list.getAdapter().getView(position, null, list).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void searchFiltersSummaryEmptyStateAndOpen() throws Exception {
        int[] ids = bg(() -> {
            db().clearAllTables();
            int account = (int) db().accountDao().insert(new TrackEntry(0, "Main", "USD", null, 0, 0));
            db().walletDao().insert(new ProductRecord(1, 0, account, 0, 0, 0, 1, 1, 0, 0, 0, "Cash", "USD", "#FF0000"));
            // The wallet's key is read as the largest reorder value just after its insert;
            // transactions refer to wallets by that value.
            int cash = count("SELECT MAX(reorder) FROM ProductRecord");
            db().walletDao().insert(new ProductRecord(1, 0, account, 1, 0, 0, 1, 1, 0, 0, 0, "Bank", "USD", "#00FF00"));
            int bank = count("SELECT MAX(reorder) FROM ProductRecord");
            int food = (int) db().categoryItemDao().insert(new ItemRecord("Food", "#FF0000", 0, 1, account, 0, 0, 0));
            // The only transaction in the Food category: a 5.00 expense in Cash on March 10.
            int beans = (int) db().transactionDao().insert(new UserProfile("Coffee beans", "", -500, day(Calendar.MARCH, 10), 1, account, food, 0, cash, 0, 0, 0, 0, 0));
            db().transactionDao().insert(new UserProfile("Coffee refund", "", 300, day(Calendar.JANUARY, 10), 0, account, 0, 0, bank, 0, 0, 0, 0, 0));
            db().transactionDao().insert(new UserProfile("Rent", "", -90000, day(Calendar.MARCH, 1), 1, account, 0, 0, bank, 0, 0, 0, 0, 0));
            // A matching title in another account, which the search must leave out.
            db().transactionDao().insert(new UserProfile("Coffee", "", -100, day(Calendar.MARCH, 1), 1, account + 1, 0, 0, 0, 0, 0, 0, 0, 0));
            return new int[]{account, beans};
        });
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), ids[0], "USD");
        search = Robolectric.buildActivity(Search.class).setup().get();
        String symbol = Preferences.getCurrencySymbol(search);
        // Baseline count of scheduled-executor threads taken before any search.
        long idleThreads = scheduledThreads();

        // "coffee" matches Coffee beans and Coffee refund in the current account, giving 1 expense
        // of 5.00 and 1 income of 3.00.
        find("coffee", 2);
        assertEquals(search.getString(R.string.number_expense_income, 1, AmountFormatter.format(500, symbol),
                1, AmountFormatter.format(300, symbol)), search.summaryText.getText().toString());
        // a result replaces the list only on the main thread, where it is shown
        search.searchEdit.setText("rent");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The main looper is not idled, so the "rent" result has not been shown and the list still
        // holds the two earlier results.
        Thread.sleep(300);
        assertEquals(2, search.transactionAdapter.getItemCount());
        // Repeats "coffee" so the chip checks start from its two results.
        find("coffee", 2);

        // category chip: only the food transaction
        waitFor(() -> search.getCategoryList() != null && search.getWalletList() != null);
        // Food at picker position 0 leaves only Coffee beans.
        shows(1, () -> pick(R.id.category_layout, 0));
        assertEquals(search.getString(R.string.text_n_category, 1), search.categoryText.getText().toString());
        // The chip's icon removes the category filter, bringing back both results.
        shows(2, search.categoryIcon::performClick);
        assertEquals(search.getString(R.string.action_add_category), search.categoryText.getText().toString());

        // wallet chip: the second wallet (Bank) has the refund
        shows(1, () -> pick(R.id.wallet_layout, 1));
        assertEquals("Coffee refund", search.transactionAdapter.transactionList.get(0).title);
        assertEquals(search.getString(R.string.filter_wallet, 1), search.walletText.getText().toString());
        shows(2, search.walletIcon::performClick);

        // date chip: March only
        search.dateLayout.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DateRangePickerDialog range = (DateRangePickerDialog) search.getSupportFragmentManager().findFragmentByTag("date");
        // The dialog's range fields are set directly rather than picked in its calendar.
        range.startDate = day(Calendar.MARCH, 1);
        range.endDate = day(Calendar.MARCH, 31);
        // March 1 to 31 keeps the beans and drops the January refund, so the summary lists only
        // the 5.00 expense.
        shows(1, ((AlertDialog) range.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
        assertEquals(search.getString(R.string.number_expense, 1, AmountFormatter.format(500, symbol)),
                search.summaryText.getText().toString());
        assertEquals(true, search.dateIcon.hasOnClickListeners());
        // The date icon clears the range, bringing back both results and the default label.
        shows(2, search.dateIcon::performClick);
        assertEquals(search.getString(R.string.text_date_range), search.dateText.getText().toString());

        // With no match, the empty layout is shown and the summary is hidden.
        find("nothing like it", 0);
        assertEquals(View.VISIBLE, search.emptyLayout.getVisibility());
        assertEquals(View.GONE, search.summaryText.getVisibility());

        find("beans", 1);
        assertEquals(View.GONE, search.emptyLayout.getVisibility());
        // Tapping the single result opens Details with that transaction's id.
        row(search.recyclerView, 0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(Details.class.getName(), open.getComponent().getClassName());
        assertEquals(ids[1], open.getIntExtra("transId", 0));
        // the searches left no idle scheduled threads behind
        assertTrue(scheduledThreads() - idleThreads <= 1);
    }

    /**
     * Counts the live threads whose stack mentions DelayedWorkQueue, the work queue of
     * ScheduledThreadPoolExecutor, which its idle workers wait on.
     */
    private static long scheduledThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> Arrays.toString(thread.getStackTrace()).contains("DelayedWorkQueue")).count();
    }
}
