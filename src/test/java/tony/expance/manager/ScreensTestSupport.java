package tony.expance.manager;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import tony.expance.manager.Database.AppDatabaseObject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the screen tests: database work off the main thread, waiting for the screens' tasks. */
final class ScreensTestSupport {
    private ScreensTestSupport() {
    }

    static AppDatabaseObject db() {
        return AppDatabaseObject.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The default view-model factory is a process-wide singleton that keeps the Application it first
     * saw; tests run one after another in one process, so it is cleared for the test's Application.
     */
    static void freshViewModelFactory() throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /** Room refuses the main thread, as the app's own tasks run on executors. */
    static <T> T bg(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The number that a SELECT COUNT(*) gives, read on a background thread. */
    static int count(String sql, Object... args) throws Exception {
        return bg(() -> {
            try (android.database.Cursor c = db().getOpenHelper().getReadableDatabase().query(sql, args)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        });
    }

    /** Lets background tasks and the main looper run until the condition holds (at most 5 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The largest value of a table's id column: the id of the row a create screen just stored. */
    static int lastId(String table, String idColumn) throws Exception {
        return count("SELECT MAX(" + idColumn + ") FROM " + table);
    }

    /** Presses a create screen's Save and waits until it has stored the item and closed. */
    static void pressSave(CreateForm form) throws InterruptedException {
        form.findViewById(R.id.formSave).performClick();
        waitFor(form::isFinishing);
    }

    /** The main screen's transactions page, as its bottom navigation opens it. */
    static fragments.TransactionsFragment transactionsPage() {
        BaseActivity main = org.robolectric.Robolectric.buildActivity(BaseActivity.class).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottomNavigation))
                .setSelectedItemId(R.id.page_transactions);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        return (fragments.TransactionsFragment) main.getSupportFragmentManager().findFragmentById(R.id.homeContainer);
    }

    /** The view of one list row, after a layout pass. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
