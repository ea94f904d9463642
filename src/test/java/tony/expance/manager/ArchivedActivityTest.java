/*
 * Runs ArchivedActivity on the app's database with one account that has two archived wallets and
 * one active wallet. The test checks the listing, the order saved on pause, the open and edit
 * intents, restore, and a delete confirmed in a dialog. It then archives the active wallet from
 * WalletTransaction's menu and sees it join the list. Database work goes through bg, and
 * asynchronous list updates are awaited with waitFor.
 */
package tony.expance.manager;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.concurrent.Callable;

import app.model.ProductRecord;
import app.model.TrackEntry;
import app.model.UserProfile;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tony.expance.manager.ScreensTestSupport.bg;
import static tony.expance.manager.ScreensTestSupport.freshViewModelFactory;
import static tony.expance.manager.ScreensTestSupport.waitFor;

/** The archived wallets: list, order, open, edit, restore and delete. */
@RunWith(RobolectricTestRunner.class)
public class ArchivedActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDatabaseObject db = AppDatabaseObject.getInstance(app);

    /**
     * Fixed ids let the test find each row; archived 1 puts a wallet on this screen.
     */
    private static ProductRecord wallet(int id, int accountId, int position, String name, long balance, int archived) {
        ProductRecord wallet = new ProductRecord(0, 0, accountId, position, 0, 0, 0, 0, balance, 0, 0, name, "USD", "#43A047");
        wallet.id = id;
        wallet.archived = archived;
        return wallet;
    }

    /**
     * Wraps bg's checked exception so the query can be used inside waitFor conditions.
     */
    private static boolean check(Callable<Boolean> query) {
        try {
            return bg(query);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static View row(ArchivedActivity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row; any other id returns that child view.
        return id == 0 ? row : row.findViewById(id);
    }

    @Test
    public void archivedWalletsAreListedRestoredAndDeleted() throws Exception {
        freshViewModelFactory();
        int accountId = (int) bg(() -> db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 50000, 0))).longValue();
        Preferences.setCurrentAccount(app, accountId, "USD");
        bg(() -> {
            db.walletDao().insert(wallet(9101, accountId, 5, "Old cash", 3000, 1));
            db.walletDao().insert(wallet(9102, accountId, 9, "Old card", 7000, 1));
            db.walletDao().insert(wallet(9103, accountId, 0, "Main", 40000, 0));
            // A -500 transaction in wallet 9102 that deleting the wallet must remove.
            return db.transactionDao().insert(new UserProfile("Fee", "", -500, new Date(), 1, accountId, 0, 0, 9102, 0, 0, 0, 0, 0));
        });

        ActivityController<ArchivedActivity> controller = Robolectric.buildActivity(ArchivedActivity.class).setup();
        ArchivedActivity activity = controller.get();
        waitFor(() -> activity.adapter.getItemCount() == 2);
        // Old cash comes first because its position 5 is lower than Old card's 9.
        assertEquals("Old cash", activity.adapter.items.get(0).name);
        assertEquals(View.GONE, activity.layout.getVisibility());

        // the shown order is stored on pause
        controller.pause();
        // Pausing stores the shown order as list indexes, so 5 becomes 0 and 9 becomes 1.
        waitFor(() -> check(() -> db.walletDao().getById(9101).position == 0 && db.walletDao().getById(9102).position == 1));
        controller.resume();

        row(activity, 0, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletTransaction.class.getName(), open.getComponent().getClassName());
        assertEquals(9101, open.getIntExtra("walletId", 0));
        row(activity, 0, R.id.btnEdit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateWallet.class.getName(), edit.getComponent().getClassName());
        // A type of -1 together with walletId opens CreateWallet to edit that wallet.
        assertEquals(-1, edit.getIntExtra("type", 0));
        assertEquals(9101, edit.getIntExtra("walletId", 0));

        row(activity, 0, R.id.btnRestore).performClick();
        waitFor(() -> activity.adapter.getItemCount() == 1);
        // After the restore, 9101 has archived 0 and has left the list.
        assertEquals(0, bg(() -> db.walletDao().getById(9101).archived).intValue());

        // Row 0 is now Old card (9102); the delete only takes effect once the dialog's positive
        // button is pressed.
        row(activity, 0, R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.adapter.getItemCount() == 0);
        waitFor(() -> check(() -> db.walletDao().getById(9102) == null));
        assertTrue(bg(() -> db.transactionDao().listByAccount(accountId).isEmpty()));
        // 43000 is the account's 50000 less the deleted wallet's 7000 balance.
        assertEquals(43000, bg(() -> db.accountDao().getById(accountId).balance).longValue());
        // The layout shows once the list is empty, having been hidden while it had rows.
        assertEquals(View.VISIBLE, activity.layout.getVisibility());

        // a wallet archived from its own screen's menu joins the list
        WalletTransaction main = Robolectric.buildActivity(WalletTransaction.class,
                new Intent(app, WalletTransaction.class).putExtra("walletId", 9103)).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_archive);
        assertTrue(main.isFinishing());
        // The archive reaches the activity that is already open, without a restart.
        waitFor(() -> activity.adapter.getItemCount() == 1);
        assertEquals("Main", activity.adapter.items.get(0).name);
    }
}
