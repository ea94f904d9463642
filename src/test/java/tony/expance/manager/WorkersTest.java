/*
 * Runs the reminder worker and the recurring-item worker by calling doWork directly with
 * hand-built parameters. One WorkManager is initialized for the process, and its enqueued work is
 * then counted by tag to check rescheduling. Database work and WorkManager share the single
 * background thread. Bookings are counted with a raw query on UserProfile.firstName, polling for
 * up to about two seconds because the worker writes asynchronously. Several tests clear every
 * table first, since the database object is shared across the process.
 */
package tony.expance.manager;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.ItemRecord;
import app.model.OrderDetail;
import app.model.TrackEntry;
import app.prefs.Preferences;
import app.date.DateUtils;
import app.finance.Transaction;
import tony.expance.manager.Database.AppDatabaseObject;
import tony.expance.manager.Utility.NotificationWorker;
import tony.expance.manager.Utility.RecurringWorker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reminder worker posts when allowed and enabled, and always schedules its next run. */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Runs each task on the calling thread; it serves as the workers' background executor, so
     * their internal steps finish inside doWork.
     */
    private final Executor direct = Runnable::run;
    /**
     * One thread serves both WorkManager's executors and the tests' database queries.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @Before
    public void workManager() {
        // WorkManager.initialize throws if called twice in a process, and each test method passes
        // through here.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(background).setTaskExecutor(background).build());
        }
    }

    /**
     * Builds parameters with empty input data and no tags, so a worker can be constructed and run
     * without going through a WorkManager queue.
     */
    private WorkerParameters params() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, direct, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
    }

    /**
     * get() blocks on the returned future; only infos in the ENQUEUED state are counted.
     */
    private int queued(String tag) throws Exception {
        int count = 0;
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(tag).get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) count++;
        }
        return count;
    }

    @Test
    public void reminderPostsWhenEnabledAndAlwaysReschedules() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Called directly and synchronously, so the notification exists by the time this returns.
        ListenableWorker.Result result = new NotificationWorker(app, params()).doWork();
        assertEquals(ListenableWorker.Result.success(), result);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Smart Reminder Channel", posted.get(0).getChannelId());
        assertEquals(app.getString(R.string.books_also_read), shadowOf(posted.get(0)).getContentTitle().toString());
        // A success still leaves at least one NotificationWorker enqueued for its next run.
        assertTrue(queued("NotificationWorker") >= 1);

        manager.cancelAll();
        // apply writes to disk asynchronously, but the in-memory value changes at once, so the
        // next worker already reads notification = 0.
        app.getSharedPreferences("WalletPreferences", 0).edit().putInt("notification", 0).apply();
        new NotificationWorker(app, params()).doWork();
        // Nothing is posted, yet the worker enqueues its next run anyway.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(queued("NotificationWorker") >= 1);
    }

    @Test
    public void startSchedulesTheReminderOnce() throws Exception {
        // Two calls still leave one enqueued run, and scheduling alone posts nothing.
        NotificationWorker.schedule(app);
        NotificationWorker.schedule(app);
        assertEquals(1, queued("NotificationWorker"));
        assertFalse(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size() > 0);
    }

    /**
     * Noon is set before adding days, so each result stays within its calendar day.
     */
    private static Date daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.add(Calendar.DATE, days);
        return day.getTime();
    }

    /** A daily item of wallet 7, started (and last booked) on start, ending on end (0 = no end). */
    private static OrderDetail daily(String title, int start, Date end) {
        return new OrderDetail(title, "", 1, 1, 0, "0000000", 1, -500L, daysFromToday(start), end,
                daysFromToday(start), 1, 3, 7, -1, 0L, 0, 0);
    }

    /**
     * Bookings created by the recurring worker are counted by the item's title in
     * UserProfile.firstName. try-with-resources closes the cursor.
     */
    private int booked(AppDatabaseObject db, String title) throws Exception {
        return background.submit(() -> {
            try (android.database.Cursor c = db.query("SELECT COUNT(*) FROM UserProfile WHERE firstName = ?", new Object[]{title})) {
                c.moveToFirst();
                return c.getInt(0);
            }
        }).get();
    }

    /** Due days are booked up to today (and up to an end date, which then ends the item); an item not yet due books nothing. */
    @Test
    public void recurringBooksWhatIsDueAndReschedules() throws Exception {
        AppDatabaseObject db = AppDatabaseObject.getInstance(app);
        // The tables are cleared and the three items inserted in one task; their ids are kept to
        // match the rows that remain.
        int[] ids = background.submit(() -> {
            db.clearAllTables();
            return new int[]{(int) db.recurringDao().insert(daily("Rent", -3, new Date(0))),
                    (int) db.recurringDao().insert(daily("Later", 1, new Date(0))),
                    (int) db.recurringDao().insert(daily("Ends", -3, daysFromToday(-1)))};
        }).get();
        // doWork runs on a separate thread and get() waits for its result.
        assertEquals(ListenableWorker.Result.success(), Executors.newSingleThreadExecutor().submit(() -> new RecurringWorker(app, params()).doWork()).get());
        // Poll every 20 ms, up to 2 s, until 5 bookings exist (Rent 3 + Ends 2), then wait 100 ms
        // more so any extra booking would be counted too.
        for (int i = 0; i < 100 && booked(db, "Rent") + booked(db, "Ends") < 5; i++) Thread.sleep(20);
        Thread.sleep(100);
        // Rent started and was last booked on day -3, so days -2, -1 and 0 are due: 3 rows.
        assertEquals(3, booked(db, "Rent"));
        // Ends, from day -3 to day -1, books days -2 and -1 only and is then removed: ids[2] is
        // absent below.
        assertEquals(2, booked(db, "Ends"));
        assertEquals(0, booked(db, "Later"));
        List<OrderDetail> left = background.submit(() -> db.recurringDao().getAll()).get();
        assertEquals(2, left.size());
        for (OrderDetail item : left) {
            assertTrue(item.id != ids[2]);
            // Rent's last date moves to today. Later keeps its start date of tomorrow, since it is
            // not yet due.
            Date expected = item.id == ids[0] ? daysFromToday(0) : daysFromToday(1);
            assertTrue(DateUtils.isSameDay(expected.getTime(), item.lastDate.getTime()));
        }
        // Every booked row carries the item's -500 amount and wallet 7.
        for (Transaction row : background.submit(() -> db.transactionDao().listInRange(1, 0, Long.MAX_VALUE)).get()) {
            assertEquals(-500L, row.amount);
            assertEquals(7, row.walletId);
        }
        // Running the worker leaves at least one run enqueued under the DailyWorker tag.
        assertTrue(queued("DailyWorker") >= 1);
    }

    /** A weekly item on Sunday and Monday books both days of each week, also where weeks start on Monday. */
    @Test
    public void weeklyBooksEachChosenDay() throws Exception {
        Locale locale = Locale.getDefault();
        // Locale.UK makes Monday the first day of the week, the case the test's own documentation
        // names.
        Locale.setDefault(Locale.UK);
        try {
            AppDatabaseObject db = AppDatabaseObject.getInstance(app);
            background.submit(() -> {
                db.clearAllTables();
                return db.recurringDao().insert(new OrderDetail("Gym", "", 1, 2, 0, "1100000", 1, -500L, daysFromToday(-20), new Date(0),
                        new Date(0), 1, 3, 7, -1, 0L, 0, 0));
            }).get();
            int expected = 0;
            // Days -20 to 0 are 21 consecutive days and hold every weekday three times, so
            // Sunday(1) or Monday(2) gives expected = 6.
            for (int day = -20; day <= 0; day++) {
                Calendar date = Calendar.getInstance();
                date.setTime(daysFromToday(day));
                if (date.get(Calendar.DAY_OF_WEEK) <= Calendar.MONDAY) expected++;
            }
            Executors.newSingleThreadExecutor().submit(() -> new RecurringWorker(app, params()).doWork()).get();
            for (int i = 0; i < 100 && booked(db, "Gym") < expected; i++) Thread.sleep(20);
            Thread.sleep(100);
            assertEquals(expected, booked(db, "Gym"));
        } finally {
            // The default locale is restored even when an assertion fails, since later tests share
            // it.
            Locale.setDefault(locale);
        }
    }

    /** An item made today on its form is booked on its start day by the worker; the row opens the item, which lists it. */
    @Test
    public void itemStartedTodayOwnsItsFirstBooking() throws Exception {
        ScreensTestSupport.freshViewModelFactory();
        AppDatabaseObject db = AppDatabaseObject.getInstance(app);
        int account = background.submit(() -> {
            db.clearAllTables();
            // One account with wallet 9001 at balance 0 and a single category, so the form has
            // exactly one choice of each.
            int id = (int) db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 0, 0));
            db.walletDao().insert(WalletTransactionTest.wallet(9001, id, "Cash", 0));
            db.categoryItemDao().insert(new ItemRecord("Sport", "#00FF00", 0, 1, id, 0, 0, 0));
            return id;
        }).get();
        Preferences.setCurrentAccount(app, account, "USD");
        CreateRecurring form = Robolectric.buildActivity(CreateRecurring.class, new Intent().putExtra("type", 10)).setup().get();
        // The form loads its wallets and categories asynchronously.
        ScreensTestSupport.waitFor(() -> form.wallets.size() == 1 && form.categories.size() == 1);
        form.titleInput.setText("Gym");
        form.amountInput.setText("15");
        ScreensTestSupport.pressSave(form);
        // Runs after the save; the loop below then polls up to 2 s for the first Gym booking.
        Executors.newSingleThreadExecutor().submit(() -> new RecurringWorker(app, params()).doWork()).get();
        for (int i = 0; i < 100 && booked(db, "Gym") < 1; i++) Thread.sleep(20);

        fragments.TransactionsFragment page = ScreensTestSupport.transactionsPage();
        ScreensTestSupport.waitFor(() -> page.adapter.items.size() == 2);
        // Position 1 is the booking, and it carries the visible recurring marker.
        View row = ScreensTestSupport.row(page.recyclerView, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rowRecurring).getVisibility());
        row.performClick();
        Intent opened = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(RecurringDetail.class.getName(), opened.getComponent().getClassName());
        RecurringDetail detail = Robolectric.buildActivity(RecurringDetail.class, opened).setup().get();
        RecyclerView bookings = detail.findViewById(R.id.recyclerView);
        // The detail screen fills its list asynchronously; it must show exactly this one booking.
        ScreensTestSupport.waitFor(() -> bookings.getAdapter() != null && bookings.getAdapter().getItemCount() == 1);
        // Called again at the end, as at the start of this test.
        ScreensTestSupport.freshViewModelFactory();
    }
}
