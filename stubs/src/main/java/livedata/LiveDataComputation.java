// Stand-in for Room's RoomTrackingLiveData (androidx.room:room-runtime; internal there, under the names the code uses): a LiveData whose value a callable computes again while it is marked dirty. Only the members the app calls.
package livedata;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDataComputation extends LiveData<Object> {
    /** Set once the invalidation observer has been registered. */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /** Set while a computation runs. */
    public final AtomicBoolean computing = new AtomicBoolean(false);
    /** Set when the value must be computed again (true at first). */
    public final AtomicBoolean dirty = new AtomicBoolean(true);
    /** The database whose invalidations the observer receives. */
    public final LiveDataHolder owner;
    /** The invalidation observer. */
    public final Object observer;
    /** The query. */
    public final Callable<?> callable;

    public LiveDataComputation(LiveDataHolder owner, Object observer, Callable<?> callable) {
        this.owner = owner;
        this.observer = observer;
        this.callable = callable;
    }

    /** Publishes a computed value to the observers (on the main thread). */
    public void dispatch(Object value) {
        postValue(value);
    }
}
