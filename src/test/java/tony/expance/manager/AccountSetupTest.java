/*
 * Walks the three account-creation screens in order, feeding each screen's started intent into the
 * next one, then checks what the last screen stores: the account, the current-account preferences
 * and the account's first categories.
 */
package tony.expance.manager;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.categories.Categories;
import app.model.TrackEntry;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Name, currency and opening amount make a new active account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSetupTest {

    /**
     * View ids are looked up by resource name at run time, and the views are clicked in the order
     * the names are given.
     */
    private static void tap(android.app.Activity activity, String... names) {
        for (String name : names) {
            activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
        }
    }

    @Test
    public void newAccountIsStoredAndActive() throws Exception {
        AccountCreateName nameStep = Robolectric.buildActivity(AccountCreateName.class).setup().get();
        tap(nameStep, "next");
        // An empty name shows a toast and does not move to the next screen.
        assertEquals(nameStep.getString(R.string.account_name_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(nameStep).getNextStartedActivity());
        ((EditText) nameStep.findViewById(R.id.name)).setText("  Travel ");
        // The name is trimmed, so "  Travel " is passed on as "Travel".
        tap(nameStep, "next");
        Intent toCurrency = shadowOf(nameStep).getNextStartedActivity();
        assertEquals("Travel", toCurrency.getStringExtra("name"));

        AccountCreateCurrency currencyStep = Robolectric.buildActivity(AccountCreateCurrency.class, toCurrency).setup().get();
        // The test selects EUR by its index in getCurrencyCodes, so spinner positions follow that
        // list's order.
        int eur = Categories.getCurrencyCodes().indexOf("EUR");
        ((Spinner) currencyStep.findViewById(R.id.currencySpinner)).setSelection(eur);
        tap(currencyStep, "currencyNext");
        Intent toAmount = shadowOf(currencyStep).getNextStartedActivity();
        assertEquals("EUR", toAmount.getStringExtra("currency"));
        assertEquals(Categories.getCurrencySymbols().get(eur), toAmount.getStringExtra("currencySymbol"));

        AccountCreateAmount amountStep = Robolectric.buildActivity(AccountCreateAmount.class, toAmount).setup().get();
        // one decimal point, at most two decimals, backspace
        tap(amountStep, "one", "two", "three", "decimal", "decimal", "four", "five", "six", "backspace", "seven");
        // Trace: 1, 2, 3 give "123"; the first decimal gives "123." and the second is ignored; 4,
        // 5 give "123.45"; 6 is dropped as a third decimal; backspace gives "123.4"; 7 gives
        // "123.47".
        assertEquals("123.47", amountStep.amount);
        assertEquals(amountStep.currencySymbol + " 123.47", ((EditText) amountStep.findViewById(R.id.amount)).getText().toString());
        // backspace down to "0"
        for (int i = 0; i < 6; i++) tap(amountStep, "backspace");
        // Six backspaces remove all six characters of "123.47", leaving "0" instead of empty text.
        assertEquals("0", amountStep.amount);
        // the 1,000,000,000,000 cap drops the digit that passes it
        amountStep.amount = "100000000000";
        tap(amountStep, "zero", "one");
        // "100000000000" has 12 digits, so 0 makes the 13-digit cap and the 1 that follows is
        // dropped.
        assertEquals("1000000000000", amountStep.amount);
        // The amount is set directly to give the save a value with one decimal.
        amountStep.amount = "1234.5";
        tap(amountStep, "confirm");

        // The save finishes asynchronously, so the loop idles the looper every 20 ms, for at most
        // 100 rounds.
        for (int i = 0; i < 100 && !amountStep.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(amountStep.isFinishing());
        assertEquals(BaseActivity.class.getName(), shadowOf(amountStep).getNextStartedActivity().getComponent().getClassName());
        int id = Preferences.getCurrentId(RuntimeEnvironment.getApplication());
        TrackEntry account = Executors.newSingleThreadExecutor().submit(
                () -> AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication()).accountDao().getById(id)).get();
        assertEquals("Travel", account.name);
        assertEquals("EUR", account.currency);
        // 1234.5 is stored in cents as 123450.
        assertEquals(123450L, account.balance);
        assertEquals("EUR", Preferences.getCurrencyCode(RuntimeEnvironment.getApplication()));
        // it starts with its categories, the balance corrections and the transfer fee among them
        AppDatabaseObject db = AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());
        // The database is read on a worker thread, like every other query in these tests.
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> db.categoryItemDao().getAll(id).size() == 10
                && db.categoryItemDao().getCorrectionCategory(id, 2) != 0 && db.categoryItemDao().getFeeCategory(id) != 0).get());
    }
}
