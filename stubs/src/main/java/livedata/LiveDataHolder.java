// Stand-in for Room's database and invalidation tracker as RoomTrackingLiveData reaches them (androidx.room:room-runtime; internal there, under the names the code uses). Only the members the app calls.
package livedata;

import java.util.ArrayList;
import java.util.List;

public class LiveDataHolder {
    /** The invalidation tracker. */
    public final Tracker liveData = new Tracker();

    /** Keeps the registered observers. */
    public static class Tracker {
        public final List<ObserverWrapper> observers = new ArrayList<>();

        public void addObserver(ObserverWrapper wrapper) {
            observers.add(wrapper);
        }
    }

    /** An observer registered on a tracker (Room's WeakObserver). */
    public static class ObserverWrapper {
        public final Tracker tracker;
        public final Object delegate;

        public ObserverWrapper(Tracker tracker, Object delegate) {
            this.tracker = tracker;
            this.delegate = delegate;
        }
    }
}
