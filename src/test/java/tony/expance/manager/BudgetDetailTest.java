/*
 * Creates data directly in the database, makes a monthly budget through the CreateBudget screen,
 * then opens BudgetDetail for a date in March. The test checks each category's spending in that
 * month, the text of the limit and spending rows, the edit intent, and a delete that removes the
 * budget and its category links only after confirmation.
 */
package tony.expance.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.model.ItemRecord;
import app.model.TrackEntry;
import app.model.UserProfile;
import app.prefs.Preferences;
import models.CategoryStat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tony.expance.manager.ScreensTestSupport.bg;
import static tony.expance.manager.ScreensTestSupport.count;
import static tony.expance.manager.ScreensTestSupport.db;
import static tony.expance.manager.ScreensTestSupport.lastId;
import static tony.expance.manager.ScreensTestSupport.pressSave;
import static tony.expance.manager.ScreensTestSupport.waitFor;

/** The budget's categories with their spending in the period of "date"; edit; delete. */
@RunWith(RobolectricTestRunner.class)
public class BudgetDetailTest {

    private static Date day(int month, int date) {
        // Noon on a day in 2024; the month is Calendar's zero-based constant.
        return new GregorianCalendar(2024, month, date, 12, 0).getTime();
    }

    @Test
    public void showsSpendingPerCategoryEditsAndDeletes() throws Exception {
        int account = bg(() -> {
            db().clearAllTables();
            int id = (int) db().accountDao().insert(new TrackEntry(0, "Main", "USD", null, 0, 0));
            int food = (int) db().categoryItemDao().insert(new ItemRecord("Food", "#FF0000", 0, 1, id, 0, 0, 0));
            db().categoryItemDao().insert(new ItemRecord("Fun", "#00FF00", 0, 1, id, 0, 0, 1));
            // March: 12.00 + 3.50 on food; January is another period
            db().transactionDao().insert(new UserProfile("Lunch", "", -1200, day(Calendar.MARCH, 10), 1, id, food, 0, 1, 0, 0, 0, 0, 0));
            db().transactionDao().insert(new UserProfile("Tea", "", -350, day(Calendar.MARCH, 20), 1, id, food, 0, 1, 0, 0, 0, 0, 0));
            // This January spending lies outside the March period and must not be counted.
            db().transactionDao().insert(new UserProfile("Old", "", -9900, day(Calendar.JANUARY, 10), 1, id, food, 0, 1, 0, 0, 0, 0, 0));
            return id;
        });
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), account, "USD");
        // The budget is made on the app's own create screen: monthly, 500.00, watching both categories.
        CreateBudget form = Robolectric.buildActivity(CreateBudget.class, new Intent().putExtra("type", 2)).setup().get();
        // The category checkboxes load asynchronously, so saving waits until both are present.
        waitFor(() -> form.categoryChecks.size() == 2);
        form.nameInput.setText("March");
        form.limitInput.setText("500");
        form.periodSpinner.setSelection(1);
        for (CheckBox check : form.categoryChecks) check.setChecked(true);
        pressSave(form);
        // The highest status in ScheduleSpan is the id of the budget just saved.
        int budgetId = lastId("ScheduleSpan", "status");
        BudgetDetail screen = Robolectric.buildActivity(BudgetDetail.class, new Intent()
                .putExtra("budgetId", budgetId).putExtra("date", day(Calendar.MARCH, 15).getTime())).setup().get();
        waitFor(() -> screen.adapter.budget != null && screen.adapter.getItemCount() == 3);
        assertEquals("March", screen.adapter.budget.name);
        CategoryStat food = (CategoryStat) screen.adapter.items.get(0);
        CategoryStat fun = (CategoryStat) screen.adapter.items.get(1);
        assertEquals("Food", food.name);
        // 1200 + 350 = 1550 cents from March; January's 9900 is left out, and spending is shown as
        // a positive amount.
        assertEquals(1550, food.amount);
        assertEquals("Fun", fun.name);
        // Fun has no transactions, yet it is still listed, with 0.
        assertEquals(0, fun.amount);
        android.widget.TextView limit = ScreensTestSupport.row(screen.findViewById(R.id.recyclerView), 0).findViewById(R.id.budget_row_amount);
        // The row at position 0 ends with the 500 limit, formatted as $500.00.
        assertTrue(limit.getText().toString().endsWith(" / $500.00"));
        android.widget.TextView spent = ScreensTestSupport.row(screen.findViewById(R.id.recyclerView), 1).findViewById(R.id.budget_row_amount);
        // The row at position 1 shows 1550 cents as $15.50.
        assertEquals("$15.50", spent.getText().toString());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_update));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateBudget.class.getName(), edit.getComponent().getClassName());
        // A type of -2 together with budgetId opens CreateBudget to edit this budget.
        assertEquals(-2, edit.getIntExtra("type", 0));
        assertEquals(budgetId, edit.getIntExtra("budgetId", 0));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete));
        // The delete menu item only opens the dialog, so the budget is still stored.
        assertEquals(1, count("SELECT COUNT(*) FROM ScheduleSpan"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals(0, count("SELECT COUNT(*) FROM ScheduleSpan"));
        // The budget's category links in IntPair are removed along with it.
        assertEquals(0, count("SELECT COUNT(*) FROM IntPair"));
    }
}
