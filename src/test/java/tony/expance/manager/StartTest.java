/*
 * Drives the launcher twice against one shared database. First every table is cleared, and the
 * launcher must land on the account-name screen. Then an account is inserted and marked current,
 * and the launcher must land on the main activity. That activity must hold the dashboard in its
 * home container, show its list and have requested the notification permission.
 */
package tony.expance.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.DashboardFragment;
import app.model.TrackEntry;
import app.prefs.Preferences;
import host.StartApp;
import tony.expance.manager.Database.AppDatabaseObject;

import static org.junit.Assert.assertTrue;

/** The launcher opens account setup on a first run, and the main screen with the dashboard once an account exists. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesDashboard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabaseObject db = AppDatabaseObject.getInstance(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // clearAllTables runs on its own thread and get() blocks until it finishes, so the first
        // launch finds no account row at all.
        Executors.newSingleThreadExecutor().submit(() -> db.clearAllTables()).get();
        assertTrue(StartApp.run(launch) instanceof AccountCreateName);

        int account = Executors.newSingleThreadExecutor().submit(
                () -> (int) db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 0, 0))).get();
        Preferences.setCurrentAccount(context, account, "USD");
        Activity onScreen = StartApp.run(launch);
        assertTrue(onScreen instanceof BaseActivity);
        assertTrue(((BaseActivity) onScreen).getSupportFragmentManager().findFragmentById(R.id.homeContainer) instanceof DashboardFragment);
        // isShown is true only when the list and every ancestor are VISIBLE and attached to a
        // window, so a hidden dashboard would fail here.
        assertTrue(((BaseActivity) onScreen).findViewById(R.id.recyclerView).isShown());
        // the main screen asks for the reminder's permission
        assertTrue(java.util.Arrays.asList(org.robolectric.Shadows.shadowOf(onScreen).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.POST_NOTIFICATIONS));
    }
}
