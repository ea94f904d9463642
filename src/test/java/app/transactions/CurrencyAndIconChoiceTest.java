/*
 * Robolectric tests for the currency picker, the exchange-rate list screen and the icon choice
 * dialog, each driven by real clicks on RecyclerView rows. The rate tests insert an account and
 * make it current in Preferences. They then poll the adapter with waitFor until the screen's rate
 * list matches what was stored or edited. pickAndType repeats the add flow: start the picker, feed
 * its result back, fill in the dialog and confirm it. Rows are reached through row, which forces a
 * layout so view holders exist.
 */
package app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.categories.Categories;
import app.dialogs.IconChoiceDialog;
import app.prefs.Preferences;
import host.StartApp;
import tony.expance.manager.Currency;
import tony.expance.manager.CurrencyPicker;
import tony.expance.manager.Database.AppDatabaseObject;
import tony.expance.manager.R;

@RunWith(RobolectricTestRunner.class)
public class CurrencyAndIconChoiceTest {

    /**
     * Measures and lays out the list at 1080 by 10000 pixels so a holder exists for the position;
     * a position outside the laid-out rows yields a null holder and a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The picker marks the current currency by name and returns the picked one's index. */
    @Test
    public void currencyPickerReturnsIndexOfPickedCurrency() throws Exception {
        // EUR is passed as a code, but selectedCode is compared with the name found at the same
        // index in Categories' name list, so the picker marks the current currency by name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrencyPicker.class).putExtra("currency", "EUR");
        CurrencyPicker picker = (CurrencyPicker) StartApp.run(intent);
        assertEquals(Categories.getCurrencyNames().get(Categories.getCurrencyCodes().indexOf("EUR")), picker.adapter.selectedCode);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Clicking row 2 must finish the picker with RESULT_OK and put index 2 in the result
        // intent.
        row(list, 2).performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(2, shadow.getResultIntent().getIntExtra("index", -1));
    }

    /** The rates list shows the stored rates; the menu action deletes one. */
    @Test
    public void currencyListsRatesAndDeletesOne() throws Exception {
        AppDatabaseObject db = AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());
        // The insert runs through an executor; the double cast unboxes the returned Long before
        // narrowing it to int.
        int account = (int) (long) java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> db.accountDao().insert(new app.model.TrackEntry(0, "Main", "USD", "", 0, 0))).get();
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), account, "USD");
        // Rates are written with raw SQL straight into PriceLine, with lineId set to the new
        // account.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO PriceLine (currency, amount, lineId) VALUES (?, ?, ?)", new Object[]{"EUR", 1.1, account});
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO PriceLine (currency, amount, lineId) VALUES (?, ?, ?)", new Object[]{"GBP", 1.3, account});
        Currency screen = Robolectric.buildActivity(Currency.class).setup().get();
        waitFor(() -> screen.adapter.rateItems.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View first = row(list, 0);
        // "EUR 1.00 = USD 1.10" comes from the stored 1.1 rate, shown against the account currency
        // USD.
        assertTrue(((android.widget.TextView) first.findViewById(R.id.rateText)).getText().toString().startsWith("EUR 1.00 = USD 1.10"));
        // The row's menu button deletes that rate, leaving only GBP.
        first.findViewById(R.id.rateMenu).performClick();
        waitFor(() -> screen.adapter.rateItems.size() == 1);
        assertEquals("GBP", screen.adapter.rateItems.get(0).currency);
    }

    /** A rate is added by picking its currency; picking it again edits it; a value that is no number is refused. */
    @Test
    public void rateIsAddedThroughThePickerAndRefusesAnEmptyValue() throws Exception {
        AppDatabaseObject db = AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());
        int account = (int) (long) java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> db.accountDao().insert(new app.model.TrackEntry(0, "Main", "USD", "", 0, 0))).get();
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), account, "USD");
        Currency screen = Robolectric.buildActivity(Currency.class).setup().get();
        // euro is the picker index of EUR, the same index the picker returns when that row is
        // tapped.
        int euro = Categories.getCurrencyCodes().indexOf("EUR");
        pickAndType(screen, euro, "1.25");
        waitFor(() -> screen.adapter.rateItems.size() == 1);
        assertTrue(((android.widget.TextView) row(screen.findViewById(R.id.recyclerView), 0).findViewById(R.id.rateText)).getText().toString().startsWith("EUR 1.00 = USD 1.25"));

        // An empty value must be refused with a toast, so no rate is added.
        pickAndType(screen, euro, "");
        assertEquals("Please enter a rate", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Picking EUR again with 1.5 edits the existing rate: the list keeps one row, whose rate
        // becomes 1.5.
        pickAndType(screen, euro, "1.5");
        waitFor(() -> screen.adapter.rateItems.get(0).rate == 1.5);
        assertEquals(1, screen.adapter.rateItems.size());
    }

    /**
     * Adds or edits a rate the way a user would. The add button must start CurrencyPicker; its
     * RESULT_OK is fed back with index, value is typed into the dialog's field and the positive
     * button is pressed. Idling the main looper at the end lets the click's queued work run.
     */
    private static void pickAndType(Currency screen, int index, String value) {
        screen.findViewById(R.id.listAdd).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(CurrencyPicker.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("index", index));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText input = findInput(dialog.getWindow().getDecorView());
        input.setText(value);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first EditText in the view tree; returns null when none exists,
     * and the caller would then fail on setText.
     */
    private static android.widget.EditText findInput(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = findInput(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Picking an option calls back with its index and closes the dialog. */
    @Test
    public void iconChoiceCallsBackAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        List<Integer> chosen = new ArrayList<>();
        IconChoiceDialog dialog = new IconChoiceDialog();
        // The two arrays are parallel, seven entries each: index i pairs an icon with a label.
        dialog.iconIds = new int[]{R.drawable.ic_paid, R.drawable.ic_debt, R.drawable.ic_people, R.drawable.ic_interest, R.drawable.ic_debt_return, R.drawable.bk_red_circle, R.drawable.bk_green_circle};
        dialog.labelIds = new int[]{R.string.add_debt, R.string.reduce_debt, R.string.add_interest, R.string.increase_debt, R.string.get_debt, R.string.reduce_loan, R.string.return_debt};
        dialog.callback = chosen::add;
        dialog.show(activity.getSupportFragmentManager(), "icons");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerView);
        // Clicking row 4 must call back exactly once with 4 and dismiss the dialog, so the
        // fragment is no longer added.
        row(list, 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(4), chosen);
        assertFalse(dialog.isAdded());
    }

    /**
     * Polls up to 200 times, 20 ms apart (about 4 seconds), idling the main looper between checks,
     * then asserts the condition so a timeout fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
