/*
 * Builds a debt through the CreateDebt and CreateDebtTrans screens and adds two more entries
 * straight through the debt DAO. It then opens DebtDetails and checks its list: a summary row,
 * then each day's total followed by that day's entries. A tap on an entry must open it in
 * CreateDebtTrans. Helpers run queries on a worker thread, poll the main looper until the screens'
 * work settles, and force a RecyclerView layout to read a row's text.
 */
package app.transactions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.model.ReportHeader;
import app.prefs.Preferences;
import app.util.AmountFormatter;
import host.StartApp;
import tony.expance.manager.CreateDebt;
import tony.expance.manager.CreateDebtTrans;
import tony.expance.manager.Database.AppDatabaseObject;
import tony.expance.manager.DebtDetails;
import tony.expance.manager.R;

@RunWith(RobolectricTestRunner.class)
public class DebtAndChartTest {

    private static <T> T bg(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Runs a one-column query on a worker thread and returns the first row's first column as an
     * int; the tests use it with MAX to find the newest id.
     */
    private static int number(AppDatabaseObject db, String sql) throws Exception {
        return bg(() -> {
            try (android.database.Cursor c = db.getOpenHelper().getReadableDatabase().query(sql)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        });
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), idling the main looper each time, then
     * asserts so a timeout fails the test.
     */
    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, condition.getAsBoolean());
    }

    /**
     * Today moved back daysAgo days with the hour replaced; minutes and seconds keep the current
     * clock's values.
     */
    private static Date at(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    private static String text(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The debt's summary, its entries by day under the day's total; a tap opens the entry. */
    @Test
    public void debtDetailsShowsEntriesByDayAndOpensOne() throws Exception {
        AppDatabaseObject db = AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), 1, "USD");
        // The debt and its first entry are made on the app's own create screens.
        CreateDebt form = Robolectric.buildActivity(CreateDebt.class, new Intent().putExtra("type", 4)).setup().get();
        form.personInput.setText("Anna");
        form.commentInput.setText("Rent");
        form.amountInput.setText("50");
        form.typeSpinner.setSelection(0);
        form.findViewById(R.id.formSave).performClick();
        waitUntil(form::isFinishing);
        // The highest status value in BookingWindow is taken as the new debt's id.
        int debt = number(db, "SELECT MAX(status) FROM BookingWindow");
        CreateDebtTrans entryForm = Robolectric.buildActivity(CreateDebtTrans.class, new Intent().putExtra("debtId", debt)).setup().get();
        // Saving with no amount must be refused with the amount_empty toast before a valid amount
        // is entered.
        entryForm.findViewById(R.id.actionButton).performClick();
        assertEquals(entryForm.getString(R.string.amount_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        entryForm.amountInput.setText("50");
        entryForm.findViewById(R.id.actionButton).performClick();
        waitUntil(entryForm::isFinishing);
        // The highest pageCount in ReportHeader is taken as the id of the entry just added.
        int added = number(db, "SELECT MAX(pageCount) FROM ReportHeader");
        ReportHeader stored = bg(() -> db.debtDao().getReportHeader(added));
        // the cash back comes just after the added entry, on the same day
        bg(() -> db.debtDao().insertReportHeader(new ReportHeader(debt, 1, 2000, "Cash back", new Date(stored.date.getTime() + 1))));
        // An entry of 1000 yesterday at 10:00 gives the list a second day group.
        bg(() -> db.debtDao().insertReportHeader(new ReportHeader(debt, 0, 1000, null, at(1, 10))));

        DebtDetails screen = (DebtDetails) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), DebtDetails.class).putExtra("debtId", debt));
        // Waits until the adapter has its debt and at least five items, so both day groups are
        // loaded before rows are read.
        for (int i = 0; i < 200 && (screen.adapter.debt == null || screen.adapter.items.size() < 5); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // summary, today (-5000 + 2000), Cash back, add debt, yesterday (-1000), add debt
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(6, screen.adapter.getItemCount());
        assertEquals("Anna", text(list, 0, R.id.nameText));
        assertEquals(AmountFormatter.format(-3000, "$"), text(list, 1, R.id.amountText));
        assertEquals("Cash back", text(list, 2, R.id.nameText));
        assertEquals(screen.getString(R.string.add_debt), text(list, 3, R.id.nameText));
        assertEquals(AmountFormatter.format(-1000, "$"), text(list, 4, R.id.amountText));

        // Row 3 is the entry added on CreateDebtTrans; tapping it must open CreateDebtTrans with
        // the debt id, that entry's id and type 1.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateDebtTrans.class.getName(), open.getComponent().getClassName());
        assertEquals(debt, open.getIntExtra("debtId", 0));
        assertEquals(added, open.getIntExtra("debtTransId", 0));
        assertEquals(1, open.getIntExtra("type", 0));
    }
}
