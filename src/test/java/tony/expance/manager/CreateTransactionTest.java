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

/** J12: Save on the new-transaction form books income, expense (with its budget) and a transfer at the wallets' rates. */
@RunWith(RobolectricTestRunner.class)
public class CreateTransactionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final AppDatabaseObject db = AppDatabaseObject.getInstance(app);

    private <T> T bg(Callable<T> work) throws Exception {
        return worker.submit(work).get();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private CreateTransaction open(int walletId) throws Exception {
        CreateTransaction screen = Robolectric.buildActivity(CreateTransaction.class,
                new Intent(app, CreateTransaction.class).putExtra("walletId", walletId)).setup().get();
        for (int i = 0; i < 100 && (screen.exchangeRates.size() < 2 || screen.expenseCategories.isEmpty()); i++) idle();
        return screen;
    }

    private void save(CreateTransaction screen, int type, String amount, int wallet, int counterWallet) throws Exception {
        screen.typeSpinner.setSelection(type);
        screen.walletSpinner.setSelection(wallet);
        screen.counterWalletSpinner.setSelection(counterWallet);
        screen.amountInput.setText(amount);
        screen.findViewById(R.id.saveButton).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) idle();
        assertTrue(screen.isFinishing());
    }

    private long balance(int wallet) throws Exception {
        return bg(() -> db.productDao().getById(wallet).createdMillis);
    }

    private UserProfile lastRecord() throws Exception {
        return bg(() -> {
            try (android.database.Cursor c = db.query("SELECT MAX(age) FROM UserProfile", null)) {
                c.moveToFirst();
                return db.profileDao().getById(c.getInt(0));
            }
        });
    }

    @Test
    public void incomeExpenseAndTransferMoveTheBalances() throws Exception {
        int[] ids = bg(() -> {
            db.clearAllTables();
            int account = (int) db.trackDao().insert(new TrackEntry(0, "Main", "USD", null, 1000, 0));
            db.productDao().insert(new ProductRecord(1, 0, account, 0, 0, 0, 1, 1, 500, 500, 0, "Cash", "USD", "#FF0000"));
            db.productDao().insert(new ProductRecord(1, 0, account, 1, 0, 0, 1, 1, 0, 0, 0, "Euro", "EUR", "#0000FF"));
            int food = (int) db.categoryItemDao().insert(new ItemRecord("Food", "#00FF00", 0, 1, account, 0, 0, 0));
            db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO PriceLine (currency, amount, lineId) VALUES (?, ?, ?)",
                    new Object[]{"EUR", 1.25, account});
            db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO ScheduleSpan (label, notes, startMillis, endMillis, priority, "
                    + "retries, attempts, code, weight) VALUES ('Food', '', 0, 0, ?, 0, 0, 0, 0)", new Object[]{account});
            try (android.database.Cursor c = db.query("SELECT MIN(reorder), MAX(reorder), MAX(status) FROM ProductRecord, ScheduleSpan", null)) {
                c.moveToFirst();
                db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO IntPair (first, second) VALUES (?, ?)",
                        new Object[]{c.getInt(2), food});
                return new int[]{account, c.getInt(0), c.getInt(1), food, c.getInt(2)};
            }
        });
        int account = ids[0], cash = ids[1], euro = ids[2];
        Preferences.setCurrentAccount(app, account, "USD");

        save(open(cash), 0, "12.50", 0, 0);
        assertEquals(1750, balance(cash));
        assertEquals(2250, (long) bg(() -> db.trackDao().getById(account).durationMs));

        save(open(cash), 1, "3", 0, 0);
        assertEquals(1450, balance(cash));
        assertEquals(1950, (long) bg(() -> db.trackDao().getById(account).durationMs));
        assertEquals(300, (long) bg(() -> db.scheduleDao().getByUser(account, java.util.Collections.singletonList(ids[4])).get(0).endMillis));
        UserProfile expense = lastRecord();
        assertEquals(-300, expense.userId);
        assertEquals(ids[3], expense.loginCount);

        save(open(cash), 2, "10", 1, 0);
        assertEquals(450, balance(cash));
        assertEquals(800, balance(euro));
        assertEquals(1950, (long) bg(() -> db.trackDao().getById(account).durationMs));
        UserProfile transfer = lastRecord();
        assertEquals(cash, transfer.karma);
        assertEquals(euro, transfer.streak);
        assertEquals(800, transfer.lastSeenMillis);
    }
}
