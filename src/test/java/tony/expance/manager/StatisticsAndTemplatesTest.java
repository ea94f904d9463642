/*
 * Checks two list screens against rows written straight into the shared database. Each test first
 * creates an account and makes it current, so that the screen reads that account. It then starts
 * the activity and polls until its asynchronous load reaches the expected size. The statistics
 * test reads the adapter's CategoryStat items as one string, so their order is checked too. The
 * template test checks that a row click only opens a confirmation, and that the list shrinks only
 * after the positive button is pressed.
 */
package tony.expance.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tony.expance.manager.ScreensTestSupport.bg;
import static tony.expance.manager.ScreensTestSupport.waitFor;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.model.InvoiceLine;
import app.model.ItemRecord;
import app.model.OrderDetail;
import app.model.TrackEntry;
import app.model.UserProfile;
import app.prefs.Preferences;
import models.CategoryStat;
import tony.expance.manager.Database.AppDatabaseObject;

@RunWith(RobolectricTestRunner.class)
public class StatisticsAndTemplatesTest {
    /**
     * The same database object every test in the process gets, so rows from earlier tests may
     * still be present unless a test clears them.
     */
    private final AppDatabaseObject db = AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());

    private int newAccount() throws Exception {
        // bg returns a boxed Long; the double cast unboxes it and then narrows the row id to int.
        int account = (int) (long) bg(() -> db.accountDao().insert(new TrackEntry(0, "Main", "USD", "", 0, 0)));
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), account, "USD");
        return account;
    }

    /**
     * month is zero-based as in Calendar (0 is January). The time is set to noon so the instant
     * sits far from either midnight; milliseconds keep their current value.
     */
    private static Date thisYear(int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), month, day, 12, 0, 0);
        return calendar.getTime();
    }

    private static String totals(List items) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            CategoryStat stat = (CategoryStat) item;
            // The percent is rounded so the expected strings stay short. Example: 103000 of 110000
            // is 93.6 and is written as 94.
            text.append(stat.name).append(' ').append(stat.amount).append(' ').append(stat.count).append(' ').append(Math.round(stat.percent)).append(';');
        }
        return text.toString();
    }

    /** All-time totals per category; this year adds the recurring item's due occurrences, highest share first. */
    @Test
    public void categoryStatisticsAddRecurringOccurrencesInRange() throws Exception {
        int account = newAccount();
        int food = (int) (long) bg(() -> db.categoryItemDao().insert(new ItemRecord("Food", "#FF0000", 1, 1, account, 0, 0, 0)));
        int rent = (int) (long) bg(() -> db.categoryItemDao().insert(new ItemRecord("Rent", "#00FF00", 2, 1, account, 0, 0, 1)));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // Food: -3000 this January and -100000 a year ago, so the all-time total is -103000 over 2
        // rows, while this year's total is only -3000.
        bg(() -> db.transactionDao().insert(new UserProfile("", "", -3000, thisYear(0, 15), 1, account, food, 0, 1, -1, 0L, 0, 0, 0)));
        bg(() -> db.transactionDao().insert(new UserProfile("", "", -100000, lastYear.getTime(), 1, account, food, 0, 1, -1, 0L, 0, 0, 0)));
        bg(() -> db.transactionDao().insert(new UserProfile("", "", -7000, thisYear(0, 15), 1, account, rent, 0, 1, -1, 0L, 0, 0, 0)));
        // This positive row of type 0 does not count: Rent's all-time total stays -7000 over 1
        // row. All-time shares are 103000/110000 ≈ 94 and 7000/110000 ≈ 6.
        bg(() -> db.transactionDao().insert(new UserProfile("", "", 5000, thisYear(0, 15), 0, account, rent, 0, 1, -1, 0L, 0, 0, 0)));
        // Monthly on the 1st from January 1st, booked up to January: February to December are due this year.
        bg(() -> db.recurringDao().insert(new OrderDetail("", "", 1, 3, 0, "0000000", 1, -1000, thisYear(0, 1), new Date(0),
                thisYear(0, 1), account, rent, 1, -1, 0L, 0, 0)));

        StatisticPie screen = Robolectric.buildActivity(StatisticPie.class).setup().get();
        // The activity loads its data asynchronously, so the test polls until both categories have
        // arrived.
        waitFor(() -> screen.adapter.items.size() == 2);
        assertEquals("Food -103000 2 94;Rent -7000 1 6;", totals(screen.adapter.items));

        screen.findViewById(R.id.yearButton).performClick();
        // The all-time list starts with Food, so a list starting with Rent shows that the yearly
        // reload has replaced it.
        waitFor(() -> totals(screen.adapter.items).startsWith("Rent"));
        // Rent is -7000 plus 11 occurrences of -1000, giving -18000 over 12. The total is 21000,
        // so Rent has 18000/21000 ≈ 86 and Food 3000/21000 ≈ 14.
        assertEquals("Rent -18000 12 86;Food -3000 1 14;", totals(screen.adapter.items));
    }

    /** The templates are listed; deleting one asks first, then the list follows the table. */
    @Test
    public void templateIsDeletedAfterConfirmation() throws Exception {
        int account = newAccount();
        bg(() -> db.templateDao().insert(new InvoiceLine("Rent", null, "", -50000, 1, 0, account, 1, 0)));
        bg(() -> db.templateDao().insert(new InvoiceLine("Coffee", null, "", -350, 1, 0, account, 1, 0)));
        ManageTemplate screen = Robolectric.buildActivity(ManageTemplate.class).setup().get();
        waitFor(() -> screen.adapter.getCount() == 2);
        ListView list = screen.findViewById(R.id.templateList);
        // Position 0 turns out to be Coffee: after the deletion only Rent is left.
        list.performItemClick(null, 0, 0);
        // Idling the main looper lets the click's dialog be built and shown before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Two templates are still listed, because the click only asks for confirmation.
        assertEquals(2, screen.templates.size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is reloaded after the delete, which may take time, so the test polls until one
        // row is left.
        waitFor(() -> screen.adapter.getCount() == 1);
        assertEquals("Rent", screen.templates.get(0).title);
        assertTrue(screen.adapter.getItem(0).startsWith("Rent"));
    }
}
