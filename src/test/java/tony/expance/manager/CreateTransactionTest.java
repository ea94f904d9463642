/*
 * Exercises the CreateTransaction form end to end on Robolectric with a real Room database. Each
 * test seeds accounts, wallets and categories through bg on one worker thread, opens the form for
 * a wallet, sets the spinners and amount, presses save, and reads balances and records back. open
 * and save pump the main looper in bounded loops, because the form loads rates and categories and
 * stores records asynchronously. Typed amounts in major units are stored in minor units, and
 * expenses are stored as negative values.
 */
package tony.expance.manager;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.IntPair;
import app.model.ItemRecord;
import app.model.ProductRecord;
import app.model.ScheduleSpan;
import app.model.TrackEntry;
import app.model.UserProfile;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Save on the new-transaction form books income, expense (with its budget) and a transfer at the wallets' rates. */
@RunWith(RobolectricTestRunner.class)
public class CreateTransactionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A single worker thread keeps database calls off the main looper. get() blocks the test until
     * each call is done and rethrows its failure wrapped in an ExecutionException.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final AppDatabaseObject db = AppDatabaseObject.getInstance(app);

    private <T> T bg(Callable<T> work) throws Exception {
        return worker.submit(work).get();
    }

    /**
     * Runs pending main-thread work, then sleeps 20 ms so the background work can post its next
     * results.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private CreateTransaction open(int walletId) throws Exception {
        CreateTransaction screen = Robolectric.buildActivity(CreateTransaction.class,
                new Intent(app, CreateTransaction.class).putExtra("walletId", walletId)).setup().get();
        // Polls up to 100 rounds until at least two exchange rates and one expense category have
        // loaded. On timeout the loop just stops and returns the screen.
        for (int i = 0; i < 100 && (screen.exchangeRates.size() < 2 || screen.expenseCategories.isEmpty()); i++) idle();
        return screen;
    }

    /**
     * type, wallet and counterWallet are spinner positions, not ids.
     */
    private void save(CreateTransaction screen, int type, String amount, int wallet, int counterWallet) throws Exception {
        screen.typeSpinner.setSelection(type);
        screen.walletSpinner.setSelection(wallet);
        screen.counterWalletSpinner.setSelection(counterWallet);
        screen.amountInput.setText(amount);
        screen.findViewById(R.id.saveButton).performClick();
        // Waits up to 200 rounds for the save to finish the activity, then fails the test if it
        // has not.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) idle();
        assertTrue(screen.isFinishing());
    }

    private long balance(int wallet) throws Exception {
        return bg(() -> db.walletDao().getById(wallet).balance);
    }

    /**
     * The highest age value in UserProfile is taken as the id of the newest transaction.
     */
    private UserProfile lastRecord() throws Exception {
        return bg(() -> {
            try (android.database.Cursor c = db.query("SELECT MAX(age) FROM UserProfile", null)) {
                c.moveToFirst();
                return db.transactionDao().getById(c.getInt(0));
            }
        });
    }

    /**
     * Opens the date dialog, sets it to today plus daysFromToday and confirms it.
     */
    private static void pickDate(CreateTransaction screen, int daysFromToday) {
        screen.dateButton.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, daysFromToday);
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The form's date, repeat, a subcategory it adds and a template it saves; an empty amount is refused. */
    @Test
    public void formBooksDateRepeatSubcategoryAndTemplate() throws Exception {
        // Seeds one USD account, a Cash wallet and a Food category, all at zero. It returns the
        // account id, the wallet id from the reorder column, and the category id.
        int[] ids = bg(() -> {
            db.clearAllTables();
            int account = (int) db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 0, 0));
            db.walletDao().insert(new ProductRecord(1, 0, account, 0, 0, 0, 1, 1, 0, 0, 0, "Cash", "USD", "#FF0000"));
            int food = (int) db.categoryItemDao().insert(new ItemRecord("Food", "#00FF00", 0, 1, account, 0, 0, 0));
            try (android.database.Cursor c = db.query("SELECT MAX(reorder) FROM ProductRecord", null)) {
                c.moveToFirst();
                return new int[]{account, c.getInt(0), food};
            }
        });
        Preferences.setCurrentAccount(app, ids[0], "USD");
        CreateTransaction screen = open(ids[1]);
        // Saving with no amount shows the amount_empty toast, keeps the form open and books
        // nothing.
        screen.findViewById(R.id.saveButton).performClick();
        assertEquals(app.getString(R.string.amount_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing() && bg(() -> db.transactionDao().listByAccount(ids[0]).isEmpty()));

        // The add-subcategory button starts CreateSubcategory for the selected category. The test
        // runs that activity itself and waits until the new label reaches the form's list.
        screen.findViewById(R.id.addSubcategoryButton).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(ids[2], add.getIntExtra("categoryId", 0));
        CreateSubcategory subcategory = Robolectric.buildActivity(CreateSubcategory.class, add).setup().get();
        subcategory.nameInput.setText("Snacks");
        subcategory.findViewById(R.id.actionButton).performClick();
        for (int i = 0; i < 100 && screen.subcategories.isEmpty(); i++) idle();
        assertEquals("Snacks", screen.subcategories.get(0).name);
        screen.subcategorySpinner.setSelection(1);

        screen.title.setText("Coffee");
        screen.amountInput.setText("5");
        // Saving a template keeps the title and stores 5.00 as -500 minor units, negative like an
        // expense.
        screen.findViewById(R.id.templateButton).performClick();
        ManageTemplate templates = Robolectric.buildActivity(ManageTemplate.class).setup().get();
        for (int i = 0; i < 100 && templates.templates.isEmpty(); i++) idle();
        assertEquals("Coffee", templates.templates.get(0).title);
        assertEquals(-500, templates.templates.get(0).amount);

        // three days back, daily: the day itself and the three occurrences since, and the schedule
        pickDate(screen, -3);
        screen.repeatSpinner.setSelection(1);
        save(screen, 1, "5", 0, 0);
        int snacks = screen.subcategories.get(0).id;
        // Four bookings means the picked day plus the three daily occurrences since. They are
        // counted by the new subcategory's id.
        assertEquals(4, bg(() -> db.transactionDao().listByAccount(ids[0]).stream().filter(t -> t.subcategoryId == snacks).count()).intValue());
        assertEquals(1, (int) bg(() -> {
            try (android.database.Cursor c = db.query("SELECT COUNT(*) FROM OrderDetail", null)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        }));

        // dated tomorrow: under the transactions page's future header
        CreateTransaction tomorrow = open(ids[1]);
        pickDate(tomorrow, 1);
        // with a photo from the camera: shown on its row and on Details
        tomorrow.findViewById(R.id.photoButton).performClick();
        // The photo button starts a camera activity for a result. The test answers with a 4×4
        // bitmap in the "data" extra and waits until the form lists it as an attachment.
        Intent camera = shadowOf(tomorrow).getNextStartedActivityForResult().intent;
        shadowOf(tomorrow).receiveResult(camera, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)));
        for (int i = 0; i < 100 && tomorrow.attachments.isEmpty(); i++) idle();
        save(tomorrow, 1, "2", 0, 0);
        // Row 0 is the future header because the booking is dated tomorrow. Row 1 is that booking,
        // showing its photo.
        fragments.TransactionsFragment page = ScreensTestSupport.transactionsPage();
        for (int i = 0; i < 100 && (page.adapter == null || page.adapter.items.isEmpty()); i++) idle();
        android.view.View header = ScreensTestSupport.row(page.recyclerView, 0);
        assertEquals(app.getString(R.string.trans_future), ((android.widget.TextView) header.findViewById(R.id.headerWeekday)).getText().toString());
        assertEquals(android.view.View.VISIBLE, ScreensTestSupport.row(page.recyclerView, 1).findViewById(R.id.rowPhoto1).getVisibility());
        // Details for the newest transaction shows one photo view.
        Details details = Robolectric.buildActivity(Details.class, new Intent().putExtra("transId", lastRecord().id)).setup().get();
        android.widget.LinearLayout photos = details.findViewById(R.id.detailPhotos);
        for (int i = 0; i < 100 && photos.getChildCount() == 0; i++) idle();
        assertEquals(1, photos.getChildCount());
    }

    @Test
    public void incomeExpenseAndTransferMoveTheBalances() throws Exception {
        // Seeds an account at 10.00 and a USD Cash wallet at 5.00. It also adds a EUR wallet at 0,
        // a Food category, an EUR rate of 1.25, and a Food budget linked to the category through
        // IntPair.
        int[] ids = bg(() -> {
            db.clearAllTables();
            int account = (int) db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 1000, 0));
            db.walletDao().insert(new ProductRecord(1, 0, account, 0, 0, 0, 1, 1, 500, 500, 0, "Cash", "USD", "#FF0000"));
            db.walletDao().insert(new ProductRecord(1, 0, account, 1, 0, 0, 1, 1, 0, 0, 0, "Euro", "EUR", "#0000FF"));
            int food = (int) db.categoryItemDao().insert(new ItemRecord("Food", "#00FF00", 0, 1, account, 0, 0, 0));
            db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO PriceLine (currency, amount, lineId) VALUES (?, ?, ?)",
                    new Object[]{"EUR", 1.25, account});
            db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO ScheduleSpan (label, notes, startMillis, endMillis, priority, "
                    + "retries, attempts, code, weight) VALUES ('Food', '', 0, 0, ?, 0, 0, 0, 0)", new Object[]{account});
            // In this cross join with the single budget row, MIN(reorder) gives the cash id and
            // MAX(reorder) the euro id. MAX(status) gives the budget's id, used later by
            // budgetDao().getByIds.
            try (android.database.Cursor c = db.query("SELECT MIN(reorder), MAX(reorder), MAX(status) FROM ProductRecord, ScheduleSpan", null)) {
                c.moveToFirst();
                db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO IntPair (first, second) VALUES (?, ?)",
                        new Object[]{c.getInt(2), food});
                return new int[]{account, c.getInt(0), c.getInt(1), food, c.getInt(2)};
            }
        });
        int account = ids[0], cash = ids[1], euro = ids[2];
        Preferences.setCurrentAccount(app, account, "USD");

        // Income of 12.50 adds 1250: cash 500 + 1250 = 1750, and the account 1000 + 1250 = 2250.
        save(open(cash), 0, "12.50", 0, 0);
        assertEquals(1750, balance(cash));
        assertEquals(2250, (long) bg(() -> db.accountDao().getById(account).balance));

        // Expense of 3.00: cash 1750 - 300 = 1450 and the account 1950. The Food budget's spent
        // rises to 300 through the category link.
        save(open(cash), 1, "3", 0, 0);
        assertEquals(1450, balance(cash));
        assertEquals(1950, (long) bg(() -> db.accountDao().getById(account).balance));
        assertEquals(300, (long) bg(() -> db.budgetDao().getByIds(account, java.util.Collections.singletonList(ids[4])).get(0).spent));
        UserProfile expense = lastRecord();
        assertEquals(-300, expense.amount);
        assertEquals(ids[3], expense.categoryId);

        // Transfer of 10.00 at 1.25 dollars per euro: cash 1450 - 1000 = 450, and euro gains 1000
        // / 1.25 = 800. The account stays at 1950 because both wallets count toward it.
        save(open(cash), 2, "10", 1, 0);
        assertEquals(450, balance(cash));
        assertEquals(800, balance(euro));
        assertEquals(1950, (long) bg(() -> db.accountDao().getById(account).balance));
        UserProfile transfer = lastRecord();
        assertEquals(cash, transfer.walletId);
        assertEquals(euro, transfer.transferWalletId);
        assertEquals(800, transfer.amountTo);

        // 8.00 back from the euro wallet, now excluded: the account gains what cash receives, in dollars
        bg(() -> {
            // Setting the category column to 1 marks the euro wallet as excluded.
            db.getOpenHelper().getWritableDatabase().execSQL("UPDATE ProductRecord SET category = 1 WHERE reorder = ?", new Object[]{euro});
            return null;
        });
        // 8.00 EUR × 1.25 = 10.00 USD. Cash becomes 450 + 1000 = 1450, and the account becomes
        // 1950 + 1000 = 2950 because the source wallet no longer counts.
        save(open(cash), 2, "8", 0, 1);
        assertEquals(1450, balance(cash));
        assertEquals(2950, (long) bg(() -> db.accountDao().getById(account).balance));
    }
}
