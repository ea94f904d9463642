/*
 * Exercises three separate paths. CallbackDispatcher recomputes a LiveDataComputation, AdCache
 * looks entries up by scope and name, and TaskRunnable has a photo-saving and a token-failing
 * branch. Each test builds its subject directly and checks only visible results: the computed
 * value and observer count, the replaced or kept cache entries, a bitmap file on disk, and the
 * exception set on a Tasks completion source.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.os.Looper;

import app.params.AdCache;
import app.params.ScopedKey;
import app.support.CallbackDispatcher;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import imaging.BitmapStore;

import java.io.File;
import java.io.IOException;

import java.util.concurrent.atomic.AtomicInteger;

import livedata.LiveDataComputation;
import livedata.LiveDataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tony.expance.manager.CreateTransaction;
import tony.expance.manager.PhotoCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TaskRunnable's photo branch, library branches of the merged dispatch classes, and app/params. */
@RunWith(RobolectricTestRunner.class)
public class MergedRunnablesTest {

    @Test
    public void liveDataBranchRegistersOnceAndComputesOnlyWhenDirty() {
        // The supplier returns the incremented count, so the computed value equals how many times
        // the computation ran.
        AtomicInteger calls = new AtomicInteger();
        LiveDataComputation computation = new LiveDataComputation(new LiveDataHolder(), new Object(), calls::incrementAndGet);
        computation.observeForever(value -> { });

        new CallbackDispatcher(computation, 99).run();
        // The value is read only after the main looper is idled, so any work queued there has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, computation.getValue());
        // The observer count stays 1 after each dispatch, so repeated runs must not register a
        // second observer.
        assertEquals(1, computation.owner.liveData.observers.size());

        // Not invalidated: nothing is computed again.
        new CallbackDispatcher(computation, 99).run();
        assertEquals(1, calls.get());

        // Setting dirty by hand forces the next dispatch to call the supplier again, which raises
        // the value to 2.
        computation.dirty.set(true);
        new CallbackDispatcher(computation, 99).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, computation.getValue());
        assertEquals(1, computation.owner.liveData.observers.size());
    }

    @Test
    public void adCacheReplacesByScopeAndName() {
        AdCache cache = new AdCache(false);
        ScopedKey first = new ScopedKey("ads", "banner");
        ScopedKey second = new ScopedKey("ads", "banner");
        ScopedKey bare = new ScopedKey("", "banner");
        cache.store(first);
        cache.store(bare);
        // second has the same scope and name as first, so storing it replaces first; bare, with an
        // empty scope, is kept as a separate entry.
        cache.store(second);
        assertSame(second, cache.lookup("ads", "banner"));
        assertSame(second, cache.get(first));
        // A null scope finds the entry stored with an empty scope.
        assertSame(bare, cache.lookup(null, "banner"));
        assertNull(cache.lookup("ads", "native"));
    }

    @Test
    public void taskRunnableSavesThePhotoAndFailsTheTokenTask() {
        CreateTransaction screen = Robolectric.buildActivity(CreateTransaction.class).get();
        // A 4x4 bitmap is enough to produce a non-empty file. Its path must be the first
        // attachment, inside the directory BitmapStore.open returns for the screen.
        new TaskRunnable(99, new PhotoCallback(screen), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).run();
        File photo = new File(screen.attachments.get(0));
        assertEquals(BitmapStore.open(screen), photo.getParentFile());
        assertTrue(photo.length() > 0);

        TaskCompletionSource<String> token = new TaskCompletionSource<>();
        // Run under test, the token branch must complete the source with an IOException instead of
        // a token.
        new TaskRunnable(16, new FirebaseMessaging(screen), token).run();
        assertTrue(token.getTask().getException() instanceof IOException);
    }
}
