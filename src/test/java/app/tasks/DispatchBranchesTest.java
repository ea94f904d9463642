/*
 * Drives DispatchRunnable and TaskDispatcher directly under Robolectric: one app branch and one
 * library branch of each, each chosen by the arguments passed to the constructor. The first test
 * fills a subcategory screen's name field, then resumes a Kotlin continuation. The second test
 * seeds one account and runs the wallet-saving branch on a worker thread. It reads the stored row
 * back with raw SQL and checks the account balance, then hides a progress bar. Database calls go
 * through bg, while the main looper is idled by hand.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import app.model.CodeLabel;
import app.model.TrackEntry;
import app.prefs.Preferences;
import app.ui.TaskDispatcher;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tony.expance.manager.CreateSubcategory;
import tony.expance.manager.CreateWallet;
import tony.expance.manager.Database.AppDatabaseObject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app branches of DispatchRunnable and TaskDispatcher, and one library branch of each. */
@RunWith(RobolectricTestRunner.class)
public class DispatchBranchesTest {

    /**
     * Runs work on a fresh single-thread executor and blocks until it finishes, so database calls
     * happen off the main thread; anything work throws comes back from get wrapped in an
     * ExecutionException.
     */
    private static <T> T bg(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void dispatchRunnableFillsTheSubcategoryNameAndResumesACoroutine() {
        CreateSubcategory screen = Robolectric.buildActivity(CreateSubcategory.class).setup().get();
        new DispatchRunnable(3, screen, new CodeLabel(4, "Coffee", 1)).run();
        assertEquals("Coffee", screen.nameInput.getText().toString());
        // Selection start 6 is the length of "Coffee", so the cursor must be placed after the
        // filled text.
        assertEquals(6, screen.nameInput.getSelectionStart());

        AtomicReference<Object> resumed = new AtomicReference<>();
        // The delegate only records what it is resumed with, so the test can see whether
        // DispatchRunnable resumed the coroutine and with which value.
        CancellableContinuationImpl<Unit> continuation = new CancellableContinuationImpl<>(new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                resumed.set(result);
            }
        }, 1);
        // initCancellability and getResult put the continuation into its suspended state, so the
        // later resume is passed on to the delegate instead of being kept as an immediate result.
        continuation.initCancellability();
        continuation.getResult();
        new DispatchRunnable(continuation, Dispatchers.getUnconfined()).run();
        // Unit.INSTANCE here means the continuation was resumed successfully with Unit.
        assertEquals(Unit.INSTANCE, resumed.get());
    }

    @Test
    public void taskDispatcherStoresTheWalletMovesTheBalanceAndHidesABar() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppDatabaseObject db = AppDatabaseObject.getInstance(app);
        int account = bg(() -> {
            // Clearing every table first makes the single ProductRecord row read later, and its
            // count of 1, belong to this test alone.
            db.clearAllTables();
            return (int) db.accountDao().insert(new TrackEntry(0, "Main", "USD", null, 1000, 0));
        });
        Preferences.setCurrentAccount(app, account, "USD");
        CreateWallet form = Robolectric.buildActivity(CreateWallet.class,
                new Intent().putExtra("type", 1).putExtra("currencySymbol", "$")).setup().get();
        // Polls up to 250 times, 20 ms apart, idling the main looper each time, until the currency
        // spinner has a selection; a position below zero means nothing is selected yet.
        for (int i = 0; i < 250 && form.currencySpinner.getSelectedItemPosition() < 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The padded name checks trimming: " Cash " must be stored as "Cash".
        form.nameInput.setText(" Cash ");
        form.amount = 2500;
        bg(() -> {
            new TaskDispatcher(form, 10).run();
            return null;
        });
        String[] wallet = bg(() -> {
            // Raw SQL on the open helper reads the stored columns directly; the row count is
            // appended as a fourth string.
            try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT serial, createdMillis, heightMm FROM ProductRecord")) {
                c.moveToFirst();
                return new String[]{c.getString(0), c.getString(1), c.getString(2), String.valueOf(c.getCount())};
            }
        });
        assertEquals("Cash", wallet[0]);
        assertEquals("2500", wallet[1]);
        // The heightMm column must hold the id of the account the wallet was saved under.
        assertEquals(String.valueOf(account), wallet[2]);
        assertEquals("1", wallet[3]);
        // A starting balance of 1000 plus the wallet amount of 2500 gives 3500, so saving the
        // wallet adds its amount to the account balance.
        assertEquals(3500, (long) bg(() -> db.accountDao().getById(account).balance));

        // The library branch receives a bare progress bar and must leave it GONE.
        ContentLoadingProgressBar bar = new ContentLoadingProgressBar(app);
        new TaskDispatcher(bar, 2).run();
        assertEquals(View.GONE, bar.getVisibility());
    }
}
