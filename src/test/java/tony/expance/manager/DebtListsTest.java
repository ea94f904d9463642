package tony.expance.manager;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.finance.DebtItem;
import app.home.RecordListFragment;
import app.home.WalletListFragment;
import app.model.BookingWindow;
import app.model.TrackEntry;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tony.expance.manager.ScreensTestSupport.bg;
import static tony.expance.manager.ScreensTestSupport.waitFor;

/** J8: the debt lists group pending then paid debts under their totals, show an empty state, open a debt. */
@RunWith(RobolectricTestRunner.class)
public class DebtListsTest {
    private final AppDatabaseObject db = AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());

    @Before
    @After
    public void freshViewModelFactory() throws Exception {
        ScreensTestSupport.freshViewModelFactory();
    }

    @Test
    public void lentDebtsGroupedAndBorrowedEmpty() throws Exception {
        int[] ids = bg(() -> {
            db.clearAllTables();
            int account = (int) db.trackDao().insert(new TrackEntry(0, "Main", "USD", null, 0, 0));
            // Lent (type 1): Ann owes 75.00 of 100.00, Bob 50.00, Cid paid back 30.00.
            int ann = (int) db.debtItemDao().insert(new BookingWindow("Ann", "", "USD", 10000, 2500, new Date(1000), null, account, 1, 0));
            int bob = (int) db.debtItemDao().insert(new BookingWindow("Bob", "", "USD", 5000, 0, new Date(2000), null, account, 1, 0));
            return new int[]{account, ann, bob, 0};
        });
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), ids[0], "USD");

        ManageDebt screen = Robolectric.buildActivity(ManageDebt.class).setup().get();
        WalletListFragment lent = (WalletListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.debtContainer);
        // a debt stored while the list is on screen shows up too
        ids[3] = bg(() -> (int) db.debtItemDao().insert(new BookingWindow("Cid", "", "USD", 3000, 3000, new Date(3000), null, ids[0], 1, 1)));
        waitFor(() -> lent.getAdapter().items.size() == 5);
        // pending group (newest first) under the open total, then the paid group under the paid total
        assertEquals(12500L, lent.getAdapter().items.get(0));
        assertEquals(ids[2], ((DebtItem) lent.getAdapter().items.get(1)).id);
        assertEquals(ids[1], ((DebtItem) lent.getAdapter().items.get(2)).id);
        assertEquals(3000L, lent.getAdapter().items.get(3));
        assertEquals(ids[3], ((DebtItem) lent.getAdapter().items.get(4)).id);
        assertEquals(View.GONE, lent.getEmptyState().getVisibility());

        // a tap on a debt opens its details
        RecyclerView.ViewHolder row = lent.getAdapter().createViewHolder(lent.getRecyclerView(), 1);
        lent.getAdapter().bindViewHolder(row, 4);
        row.itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DebtDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(ids[3], opened.getIntExtra("debtId", 0));

        // nothing borrowed: the empty state
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecordListFragment borrowed = (RecordListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.debtContainer);
        waitFor(() -> borrowed.getEmptyState().getVisibility() == View.VISIBLE);
        assertTrue(borrowed.getAdapter().items.isEmpty());
    }
}
