/*
 * Runs DAO queries against the app's Room database. Each test starts from cleared tables holding
 * one account and one wallet. Direct DAO calls go through bg, which blocks on a single worker
 * thread; LiveData queries go through await, which observes the query and idles the main looper
 * until a value arrives. Some rows are written with raw SQL so that their columns can be set
 * directly.
 */
package storage.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import app.finance.BudgetItem;
import app.finance.Transaction;
import app.finance.WalletItem;
import app.model.IntPair;
import app.model.ItemRecord;
import app.model.OrderDetail;
import app.model.ProductRecord;
import app.model.ScheduleSpan;
import app.model.TrackEntry;
import app.model.UserProfile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import models.CategoryStat;
import models.RecurringItem;
import tony.expance.manager.Database.AppDatabaseObject;

/** The queries with rules of their own (search patterns, date ranges, status lists, links), on the app's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataQueriesTest {
    private AppDatabaseObject db;
    /**
     * This is the id of the account made in setUp; account + 1 serves as a different account whose
     * rows the queries must leave out.
     */
    private int account;
    /**
     * The highest reorder value of ProductRecord, read after setUp's insert and used as the wallet
     * column of every test transaction.
     */
    private int wallet;
    /**
     * A single thread runs the submitted work one task at a time, in the order it was sent.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Room refuses queries on the main thread, as the app's tasks run them on executors. */
    private <T> T bg(Callable<T> work) {
        try {
            // get blocks until the work has finished; any failure, including one thrown by the
            // query, becomes an AssertionError that carries the cause.
            return worker.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUp() {
        db = AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());
        account = bg(() -> {
            // The tables are cleared first so that rows left by other tests do not change the
            // counts and sums.
            db.clearAllTables();
            int id = (int) db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 0, 0));
            db.walletDao().insert(new ProductRecord(1, 0, id, 0, 0, 0, 1, 1, 500, 500, 0, "Cash", "USD", "#FF0000"));
            return id;
        });
        wallet = bg(() -> last("SELECT MAX(reorder) FROM ProductRecord"));
    }

    private int tx(String title, String note, long amount, long when, int accountId) {
        // Every transaction made here has category 3, which the budget tests link to their
        // budgets, and the new row id is returned.
        return bg(() -> (int) db.transactionDao().insert(new UserProfile(title, note, amount, new Date(when), 1, accountId, 3, 0, wallet, -1, 0, 0, 0, 0)));
    }

    private int last(String sql) {
        // Reads the first column of the first row; try-with-resources closes the cursor.
        try (android.database.Cursor c = db.query(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static <T> T await(LiveData<T> data) {
        final Object[] box = new Object[1];
        // The box keeps the latest emitted value. The loop polls up to 100 times, 20 ms apart, and
        // returns null if nothing arrives in that time.
        data.observeForever(value -> box[0] = value);
        for (int i = 0; i < 100 && box[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        @SuppressWarnings("unchecked") T value = (T) box[0];
        return value;
    }

    @Test
    public void searchMatchesTitleOrNoteWithinAccountAndRange() {
        tx("Coffee", "", -300, 1000, account);
        tx("Lunch", "coffee included", -900, 5000, account);
        tx("Coffee", "", -100, 3000, account + 1);
        // The caller supplies the % wildcards. "Coffee" matches by its title and "Lunch" by its
        // note, while the row under account + 1 is left out.
        List<Transaction> byName = bg(() -> db.transactionDao().listByName(account, "%coffee%"));
        assertEquals(2, byName.size());
        assertEquals("Lunch", byName.get(0).title); // newest first
        assertEquals("USD", byName.get(0).currencyCode);
        // The range 0 to 2000 keeps only the title match at time 1000.
        assertEquals(1, (int) bg(() -> db.transactionDao().listBySearch("%coffee%", account, 0, 2000).size()));
        // The range 4000 to 6000 keeps only Lunch at 5000.
        assertEquals(1, (int) bg(() -> db.transactionDao().listInRange(account, 4000, 6000).size()));
        assertEquals(2, (int) bg(() -> db.transactionDao().listByAccount(account).size()));
    }

    @Test
    public void linkedTransactionIsFoundByItsLink() {
        int fee = tx("Fee", "", -50, 1000, account);
        int transfer = tx("Transfer", "", -1000, 1000, account);
        // With no transaction linking to the fee, the lookup returns 0.
        assertEquals(0, (int) bg(() -> db.transactionDao().findLinkingId(fee)));
        bg(() -> {
            UserProfile saved = db.transactionDao().getById(transfer);
            saved.linkedId = fee;
            db.transactionDao().update(saved);
            return null;
        });
        assertEquals(transfer, (int) bg(() -> db.transactionDao().findLinkingId(fee)));
    }

    @Test
    public void budgetsByCategoryAndByPeriodKind() {
        // The bound values fill label, priority and retries: priority takes the account and
        // retries takes the period kind, while startMillis 1000 becomes the limit read later.
        String insert = "INSERT INTO ScheduleSpan (label, notes, startMillis, endMillis, priority, retries, attempts, code, weight, startDate, endDate) VALUES (?, '#00FF00', 1000, 0, ?, ?, 0, 0, 0, 0, 0)";
        long first = bg(() -> {
            db.getOpenHelper().getWritableDatabase().execSQL(insert, new Object[]{"Food", account, 2});
            // MAX(status) gives the id of the Food row that was just inserted.
            int food = last("SELECT MAX(status) FROM ScheduleSpan");
            db.getOpenHelper().getWritableDatabase().execSQL(insert, new Object[]{"Car", account, 5});
            // The IntPair row links the Food budget to category 3, which is what
            // getIdsByCategory(3) finds.
            db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO IntPair (first, second) VALUES (?, 3)", new Object[]{food});
            return (long) food;
        });
        List<Integer> ids = bg(() -> db.budgetDao().getIdsByCategory(3));
        assertEquals(Arrays.asList((int) first), ids);
        List<ScheduleSpan> spans = bg(() -> db.budgetDao().getByIds(account, ids));
        assertEquals(1, spans.size());
        spans.get(0).spent += 300;
        bg(() -> { db.budgetDao().update(spans.get(0)); return null; });
        // Only Car matches, because its kind 5 is in the list and Food's kind 2 is not.
        List<BudgetItem> group = await(db.budgetDao().getByPeriodKinds(account, Arrays.asList(3, 4, 5)));
        assertEquals(1, group.size());
        assertEquals("Car", group.get(0).name);
        BudgetItem food = await(db.budgetDao().getById((int) first));
        assertEquals(300, food.spent);
        assertEquals(1000, food.limit);
        assertEquals("USD", food.currency);
    }

    @Test
    public void walletBalanceAsOfCutoffLeavesOutLaterTransactions() {
        // Dated 10000, this transaction falls after the 5000 cutoff that getActive is given.
        tx("Later", "", -200, 10_000, account);
        List<WalletItem> wallets = await(db.walletDao().getActive(account, 5_000));
        assertNotNull(wallets);
        assertEquals(1, wallets.size());
        assertEquals(700, wallets.get(0).balance);
        assertEquals(1, (int) bg(() -> db.walletDao().countForAccount(account)));
        assertEquals(4, (int) bg(() -> {
            // updateOrder writes 4 into the wallet's position, which getById reads back.
            db.walletDao().updateOrder(4, wallet);
            return db.walletDao().getById(wallet).position;
        }));
    }

    /**
     * The special argument marks the category's role; a value of 3 is the one getFeeCategory
     * returns.
     */
    private int category(String name, int special) {
        return bg(() -> (int) db.categoryItemDao().insert(new ItemRecord(name, "#00FF00", 2, 1, account, 0, special, 0)));
    }

    private void txIn(int categoryId, long amount, long when) {
        bg(() -> db.transactionDao().insert(new UserProfile("", "", amount, new Date(when), 1, account, categoryId, 0, wallet, -1, 0, 0, 0, 0)));
    }

    @Test
    public void categoryTotalsGroupByCategoryWithPercentAndRange() {
        int food = category("Food", 0);
        int fee = category("Fee", 3);
        txIn(food, -300, 1000);
        txIn(food, -100, 5000);
        txIn(fee, -100, 1000);
        tx("Other account", "", -900, 1000, account + 1);
        // The other account's -900 is left out. Food's -400 out of a total of -500 gives 80
        // percent, and the Fee category takes the other 20.
        List<CategoryStat> all = bg(() -> db.transactionDao().getCategoryStats(account, 1));
        assertEquals(2, all.size());
        assertEquals("Food", all.get(0).name); // highest share first
        assertEquals(-400, all.get(0).amount);
        assertEquals(2, all.get(0).count);
        assertEquals(80f, all.get(0).percent, 0.01f);
        // No order is assumed here, so the Food row is picked by its id.
        ArrayList<CategoryStat> early = bg(() -> db.transactionDao().getCategoryStatsBetween(account, 1, 0, 2000));
        assertEquals(2, early.size());
        assertEquals(-300, early.get(0).categoryId == food ? early.get(0).amount : early.get(1).amount);
        assertEquals(fee, (int) bg(() -> db.categoryItemDao().getFeeCategory(account)));
        // No correction category exists for this account, so 0 is returned.
        assertEquals(0, (int) bg(() -> db.categoryItemDao().getCorrectionCategory(account, 1)));
    }

    @Test
    public void recurringSeriesFindsItsBookedTransactions() {
        // The series has an amount of -300, a start date of 2000 and category 3.
        int series = bg(() -> (int) db.recurringDao().insert(new OrderDetail("Rent", "", 1, 3, 0, "0000000", 1, -300,
                new Date(2000), new Date(0), new Date(3000), account, 3, wallet, -1, 0L, 0, 0)));
        tx("Before start", "", -300, 1000, account);
        tx("Booked", "", -300, 3000, account);
        tx("Other amount", "", -200, 3000, account);
        // Only "Booked" is returned: "Before start" comes before the series starts at 2000, and
        // "Other amount" is -200 rather than -300.
        List<Transaction> booked = bg(() -> db.transactionDao().getByRecurringId(account, series));
        assertEquals(1, booked.size());
        assertEquals("Booked", booked.get(0).title);
        List<RecurringItem> items = bg(() -> db.recurringDao().listAll(account));
        assertEquals(1, items.size());
        assertEquals(3, items.get(0).categoryId);
        assertEquals(1, items.get(0).status);
    }

    @Test
    public void budgetSpendingPerCategoryInPeriodAndDelete() {
        // A budget with limit 1000 for this account, linked below to categories 3 and 7.
        int budget = bg(() -> (int) db.budgetDao().insert(new ScheduleSpan("Food", "#00FF00", 1000, 0, account, 2, 0, 0, 0, new Date(0), new Date(0))));
        bg(() -> {
            db.budgetDao().insertCategory(new IntPair(budget, 3));
            db.budgetDao().insertCategory(new IntPair(budget, 7));
            return null;
        });
        tx("In period", "", -300, 1000, account);
        tx("After period", "", -200, 9000, account);
        tx("Other account", "", -50, 1000, account + 1);
        // Only the -300 at 1000 falls in the period and the account, and it is reported as a
        // positive 300. Category 7 still gets a row, with a zero amount and count.
        List<CategoryStat> spending = bg(() -> db.budgetDao().getCategorySpending(budget, 0, 5000));
        assertEquals(2, spending.size());
        assertEquals(3, spending.get(0).categoryId);
        assertEquals(300, spending.get(0).amount);
        assertEquals(0, spending.get(1).amount);
        assertEquals(0, spending.get(1).count);
        bg(() -> {
            // The budget row and its category links are deleted separately, and the check below
            // shows that no link to category 3 is left.
            db.budgetDao().deleteById(budget);
            db.budgetDao().deleteCategories(budget);
            return null;
        });
        assertEquals(0, (int) bg(() -> db.budgetDao().getIdsByCategory(3).size()));
    }
}
