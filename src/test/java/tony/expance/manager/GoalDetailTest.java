/*
 * Tests the goal detail screen end to end: it creates a goal through the app's create form,
 * deposits and withdraws through the Calculator screen, checks the empty-amount refusal and
 * deletes the goal. Calculator results are fed straight back to the detail screen with
 * Robolectric's receiveResult, so the Calculator never runs. Each step waits for the screen's
 * background work and then reads the goal's saved amount from the database. Saved amounts are in
 * hundredths and go 1000 → 3500 → 2300.
 */
package tony.expance.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.model.ShipmentRecord;
import app.model.TrackEntry;
import app.prefs.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tony.expance.manager.ScreensTestSupport.bg;
import static tony.expance.manager.ScreensTestSupport.count;
import static tony.expance.manager.ScreensTestSupport.db;
import static tony.expance.manager.ScreensTestSupport.lastId;
import static tony.expance.manager.ScreensTestSupport.pressSave;
import static tony.expance.manager.ScreensTestSupport.row;
import static tony.expance.manager.ScreensTestSupport.waitFor;

/** The goal and its transactions; deposit and withdraw through Calculator; delete. */
@RunWith(RobolectricTestRunner.class)
public class GoalDetailTest {

    /**
     * Reads off the main thread, because the database refuses queries on it.
     */
    private static long saved(int goalId) throws Exception {
        return bg(() -> db().goalDao().getGoal(goalId).saved);
    }

    /** Taps the header button, then answers the Calculator that it opened with the amount. */
    private static void throughCalculator(GoalDetail screen, int button, long amount) {
        // Row 0 of the goal list is the header, which holds the deposit and withdraw buttons.
        row(screen.recyclerView, 0).findViewById(button).performClick();
        Intent calculator = shadowOf(screen).getNextStartedActivity();
        assertEquals(Calculator.class.getName(), calculator.getComponent().getClassName());
        // Answers the Calculator as if the user had confirmed the amount, which the detail screen
        // then stores as a goal transaction.
        shadowOf(screen).receiveResult(calculator, Activity.RESULT_OK, new Intent().putExtra("amount", amount));
    }

    @Test
    public void depositWithdrawAndDelete() throws Exception {
        int account = bg(() -> {
            db().clearAllTables();
            return (int) db().accountDao().insert(new TrackEntry(0, "Main", "USD", null, 0, 0));
        });
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), account, "USD");
        // The goal is made on the app's own create screen: "Bike", target 500.00, in the account's USD.
        CreateGoal form = Robolectric.buildActivity(CreateGoal.class, new Intent().putExtra("type", 3)).setup().get();
        form.nameInput.setText("Bike");
        form.targetInput.setText("500");
        pressSave(form);
        // The goal's id is the largest value of the parcels column, the row this form has just
        // inserted.
        int goalId = lastId("ShipmentRecord", "parcels");
        // A new goal starts at 0 with no transactions; the checks below start from 10.00 already saved.
        bg(() -> {
            ShipmentRecord goal = db().goalDao().getGoal(goalId);
            // 1000 is 10.00 saved, written directly so the deposit and withdraw below start from a
            // known amount.
            goal.saved = 1000;
            db().goalDao().updateGoal(goal);
            return null;
        });
        GoalDetail screen = Robolectric.buildActivity(GoalDetail.class,
                new Intent().putExtra("goalId", goalId)).setup().get();
        // Waits for the goal to load and for the screen to report that the goal has no
        // transactions yet.
        waitFor(() -> screen.adapter.goal != null && !screen.getHasTransactions());
        assertEquals("Bike", screen.adapter.goal.name);
        // The currency code and symbol lists are parallel, so the USD symbol sits at USD's index.
        assertEquals(app.categories.Categories.getCurrencySymbols().get(app.categories.Categories.getCurrencyCodes().indexOf("USD")), screen.getSymbol());

        throughCalculator(screen, R.id.deposit_btn, 2500);
        // The header plus one transaction means the adapter now holds one transaction item.
        waitFor(() -> screen.getHasTransactions() && screen.adapter.items.size() == 1);
        // 1000 + 2500 = 3500.
        assertEquals(3500, saved(goalId));

        // a deposit once the goal has transactions asks first
        row(screen.recyclerView, 0).findViewById(R.id.deposit_btn).performClick();
        // No screen starts before the confirmation, because the dialog comes first.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming starts the Calculator, and the screen's type now reads 14.
        Intent calculator = shadowOf(screen).getNextStartedActivity();
        assertEquals(Calculator.class.getName(), calculator.getComponent().getClassName());
        assertEquals(14, screen.getType());

        throughCalculator(screen, R.id.withdraw_btn, 1200);
        waitFor(() -> screen.adapter.items.size() == 2);
        // 3500 - 1200 = 2300.
        assertEquals(2300, saved(goalId));
        // an entry opened from its row refuses an empty amount with a message
        row(screen.recyclerView, 1).performClick();
        CreateGoalTrans entry = Robolectric.buildActivity(CreateGoalTrans.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Waits for the entry to fill its amount from the stored transaction before clearing it.
        waitFor(() -> entry.amountInput.getText().length() > 0);
        entry.amountInput.setText("");
        entry.findViewById(R.id.actionButton).performClick();
        assertEquals(entry.getString(R.string.amount_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refused save leaves the goal's saved amount unchanged.
        assertEquals(2300, saved(goalId));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertNull(bg(() -> db().goalDao().getGoal(goalId)));
        // Deleting the goal also removes its ReportHeader rows.
        assertEquals(0, count("SELECT COUNT(*) FROM ReportHeader WHERE reportId = ?", goalId));
    }
}
