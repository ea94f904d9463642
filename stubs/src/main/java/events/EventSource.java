// Stand-in for an unidentified SDK's event delivery, which cannot be had here. Only the members the app calls.
package events;

import listeners.EventListener;

public class EventSource {
    /** Delivers the source's event to the listener. */
    public static void dispatch(EventSource source, EventListener listener) {
        listener.onEvent(source);
    }
}
