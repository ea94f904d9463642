/*
 * Starts the app's home activity over a database seeded with one wallet, budget, goal, debt and
 * recurring entry. It checks the dashboard's HomeAdapter layout and the screen each position
 * opens. Sections for wallets, budgets, goals, debts and recurring entries each take three
 * positions: a header, the item, and an add button. Finally it switches to the transactions page
 * and checks that the dashboard's observers left with its view.
 */
package tony.expance.manager;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.finance.BudgetItem;
import app.finance.GoalItem;
import app.finance.DebtItem;
import app.finance.EventItem;
import app.finance.WalletItem;
import app.home.DashboardFragment;
import app.model.BookingWindow;
import app.model.OrderDetail;
import app.model.ProductRecord;
import app.model.ScheduleSpan;
import app.model.ShipmentRecord;
import app.model.TrackEntry;
import app.prefs.Preferences;
import app.transactions.HomeAdapter;
import app.util.AmountFormatter;
import host.StartApp;
import tony.expance.manager.Database.AppDatabaseObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tony.expance.manager.ScreensTestSupport.bg;
import static tony.expance.manager.ScreensTestSupport.waitFor;

/** The dashboard shows the account's items in their sections; every card and header opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * This is the same Room singleton the app uses, so the screens read the rows seeded here.
     */
    private final AppDatabaseObject db = AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Runs both before and after each test, so a view model cached by another test does not carry
     * over.
     */
    @Before
    @After
    public void freshViewModelFactory() throws Exception {
        ScreensTestSupport.freshViewModelFactory();
    }

    @Test
    public void sectionsAndTheirScreens() throws Exception {
        // The year-9999 end date keeps the recurring entry active.
        Calendar end = Calendar.getInstance();
        end.set(Calendar.YEAR, 9999);
        int account = bg(() -> {
            db.clearAllTables();
            int id = (int) db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 12345, 0));
            ProductRecord cash = new ProductRecord(0, 0, id, 0, 0, 0, 1, 1, 12345, 12345, 0, "Cash", "USD", "#607D8B");
            cash.id = 1;
            db.walletDao().insert(cash);
            db.budgetDao().insert(new ScheduleSpan("Food", "#FF7043", 50000, 1000, id, 1, 0, 0, 0, new Date(), null));
            db.goalDao().insertGoal(new ShipmentRecord("Car", "#26A69A", 100, 90000, 0, id, new Date(), null, "USD"));
            db.debtDao().insert(new BookingWindow("Ann", "", "USD", 5000, 0, new Date(), null, id, 1, 0));
            // Rent is stored as -70000 minor units, negative like an expense.
            db.recurringDao().insert(new OrderDetail("Rent", "", 1, 3, 0, "0000000", 1, -70000, new Date(), end.getTime(),
                    new Date(0), id, 0, 1, -1, 0L, 0, 0));
            return id;
        });
        Preferences.setCurrentAccount(RuntimeEnvironment.getApplication(), account, "USD");

        BaseActivity home = (BaseActivity) StartApp.run(new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class));
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeContainer);
        HomeAdapter adapter = dashboard.adapter;
        // Waits for all 16 items. Positions 1, 4, 7, 10 and 13 hold the section items.
        waitFor(() -> adapter.items.size() == 16);
        assertTrue(adapter.items.get(1) instanceof WalletItem);
        assertTrue(adapter.items.get(4) instanceof BudgetItem);
        assertTrue(adapter.items.get(7) instanceof GoalItem);
        assertTrue(adapter.items.get(10) instanceof DebtItem);
        assertTrue(adapter.items.get(13) instanceof EventItem);

        // position -> the screen it opens, and the extra that carries the item
        Object[][] expected = {
                {0, ManageWallet.class, null, 0}, {1, WalletTransaction.class, "walletId", ((WalletItem) adapter.items.get(1)).id},
                {2, CreateWallet.class, "type", 1}, {3, ManageBudget.class, null, 0},
                {4, BudgetDetail.class, "budgetId", ((BudgetItem) adapter.items.get(4)).id}, {5, CreateBudget.class, "type", 2},
                {6, ManageGoal.class, null, 0}, {7, GoalDetail.class, "goalId", ((GoalItem) adapter.items.get(7)).id},
                {8, CreateGoal.class, "type", 3}, {9, ManageDebt.class, null, 0},
                {10, DebtDetails.class, "debtId", ((DebtItem) adapter.items.get(10)).id}, {11, CreateDebt.class, "type", 4},
                {12, ManageRecurring.class, null, 0}, {13, RecurringDetail.class, "recurringId", ((EventItem) adapter.items.get(13)).id},
                {14, CreateRecurring.class, "type", 10}};
        RecyclerView list = dashboard.recyclerView;
        // Each row is created and bound directly on the adapter, not laid out by the RecyclerView,
        // and its holder is clicked as an OnClickListener. The next started intent must name the
        // expected screen and, where an extra is given, carry the item id or form type in it.
        for (Object[] row : expected) {
            int position = (int) row[0];
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            if (position == 1) {
                // The wallet card shows 12345 formatted with the current currency symbol.
                assertEquals(AmountFormatter.format(12345, Preferences.getCurrencySymbol(home)), ((HomeAdapter.CurrencyHolder) holder).amountText.getText().toString());
            }
            ((View.OnClickListener) holder).onClick(holder.itemView);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            if (row[2] != null) assertEquals(row[3], opened.getIntExtra((String) row[2], 0));
        }

        // another page replaces the dashboard: its observers leave with its view
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottomNavigation))
                .setSelectedItemId(R.id.page_transactions);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once the looper idles, the shared ItemsByDateViewModel's debts LiveData has no observers
        // left.
        assertFalse(new androidx.lifecycle.ViewModelProvider(home).get(app.viewmodel.ItemsByDateViewModel.class).debts.hasObservers());
    }
}
