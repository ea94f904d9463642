/*
 * Tests CreateWallet in create mode (type 1) and edit mode (type -1 with a walletId). Each form is
 * filled and saved with pressSave, then the stored ProductRecord and the account balance are read
 * back through bg. An included wallet's opening amount is added to the account balance and an
 * excluded one's is not. A blank name is refused.
 */
package tony.expance.manager;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.categories.Categories;
import app.model.ProductRecord;
import app.model.TrackEntry;
import app.prefs.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static tony.expance.manager.ScreensTestSupport.bg;
import static tony.expance.manager.ScreensTestSupport.count;
import static tony.expance.manager.ScreensTestSupport.db;
import static tony.expance.manager.ScreensTestSupport.lastId;
import static tony.expance.manager.ScreensTestSupport.pressSave;
import static tony.expance.manager.ScreensTestSupport.waitFor;

/** A wallet made and edited on CreateWallet; the account balance grows unless it is excluded. */
@RunWith(RobolectricTestRunner.class)
public class CreateWalletTest {

    /**
     * Adds the "$" currencySymbol extra and waits until the currency spinner has a selection,
     * since its choices are filled after start-up.
     */
    private static CreateWallet open(Intent intent) throws InterruptedException {
        CreateWallet form = Robolectric.buildActivity(CreateWallet.class, intent.putExtra("currencySymbol", "$")).setup().get();
        waitFor(() -> form.currencySpinner.getSelectedItemPosition() >= 0);
        return form;
    }

    private static long balance(int account) throws Exception {
        return bg(() -> db().accountDao().getById(account).balance);
    }

    @Test
    public void createsEditsAndRefusesAnEmptyName() throws Exception {
        int account = bg(() -> {
            db().clearAllTables();
            return (int) db().accountDao().insert(new TrackEntry(0, "Main", "USD", null, 1000, 0));
        });
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), account, "USD");

        CreateWallet form = open(new Intent().putExtra("type", 1));
        // On save the name is trimmed and 25 becomes 2500 minor units. The currency follows the
        // account's USD, and the account grows to 1000 + 2500 = 3500.
        form.nameInput.setText(" Cash ");
        form.amountInput.setText("25");
        pressSave(form);
        int walletId = lastId("ProductRecord", "reorder");
        ProductRecord cash = bg(() -> db().walletDao().getById(walletId));
        assertEquals("Cash", cash.name);
        assertEquals("USD", cash.currency);
        assertEquals(2500, cash.balance);
        assertEquals(3500, balance(account));

        // The excluded 40.00 wallet is stored, making two rows, but the account stays at 3500.
        CreateWallet excluded = open(new Intent().putExtra("type", 1));
        excluded.nameInput.setText("Savings");
        excluded.amountInput.setText("40");
        excluded.excludedCheckBox.setChecked(true);
        pressSave(excluded);
        assertEquals(2, count("SELECT COUNT(*) FROM ProductRecord"));
        assertEquals(3500, balance(account));

        // Edit mode loads the wallet asynchronously, so the test waits for its stored name before
        // changing it.
        CreateWallet edit = open(new Intent().putExtra("type", -1).putExtra("walletId", walletId));
        waitFor(() -> edit.nameInput.getText().toString().equals("Cash"));
        edit.nameInput.setText("Purse");
        // The spinner position is the index of EUR in the currency code list.
        edit.currencySpinner.setSelection(Categories.getCurrencyCodes().indexOf("EUR"));
        pressSave(edit);
        ProductRecord purse = bg(() -> db().walletDao().getById(walletId));
        assertEquals("Purse", purse.name);
        assertEquals("EUR", purse.currency);

        // A name of only spaces is refused with the account_name_empty toast. The form stays open
        // and no third wallet is stored.
        CreateWallet empty = open(new Intent().putExtra("type", 1));
        empty.nameInput.setText("  ");
        empty.findViewById(R.id.formSave).performClick();
        assertFalse(empty.isFinishing());
        assertEquals(empty.getString(R.string.account_name_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(2, count("SELECT COUNT(*) FROM ProductRecord"));
    }
}
