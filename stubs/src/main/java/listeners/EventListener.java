// Stand-in for an unidentified SDK's event listener, which cannot be had here.
package listeners;

import events.EventSource;

public interface EventListener {
    void onEvent(EventSource source);
}
