package tony.expance.manager;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tony.expance.manager.Utility.NotificationWorker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: the reminder worker posts when allowed and enabled, and always schedules its next run. */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Executor direct = Runnable::run;
    private final Executor background = Executors.newSingleThreadExecutor();

    @Before
    public void workManager() {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(background).setTaskExecutor(background).build());
        }
    }

    private WorkerParameters params() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, direct, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
    }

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
        ListenableWorker.Result result = new NotificationWorker(app, params()).doWork();
        assertEquals(ListenableWorker.Result.success(), result);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Smart Reminder Channel", posted.get(0).getChannelId());
        assertEquals(app.getString(R.string.books_also_read), shadowOf(posted.get(0)).getContentTitle().toString());
        assertTrue(queued("NotificationWorker") >= 1);

        manager.cancelAll();
        app.getSharedPreferences("WalletPreferences", 0).edit().putInt("notification", 0).apply();
        new NotificationWorker(app, params()).doWork();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(queued("NotificationWorker") >= 1);
    }

    @Test
    public void startSchedulesTheReminderOnce() throws Exception {
        NotificationWorker.schedule(app);
        NotificationWorker.schedule(app);
        assertEquals(1, queued("NotificationWorker"));
        assertFalse(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size() > 0);
    }
}
