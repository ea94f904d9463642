package tony.expance.manager;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;

import lifecycle.CallLogger;

/**
 * Forwards ON_STOP to onMoveToBackground and ignores every other event.
 */
public class AppEngine_AppLifecycleListener_LifecycleAdapter implements GeneratedAdapter {

    public final AppEngine.BackgroundObserver engine;


    @Override
    public final void a(Lifecycle.Event event, boolean onlySync, CallLogger logger) {
        boolean hasLogger = (logger != null);

        // Calls with onlySync set do nothing.
        if (!onlySync) {
            if (event == Lifecycle.Event.ON_STOP) {
                // The logger keeps bit 0x1 per method name. If the bit is already set, this call
                // is skipped. Without a logger, the method is always called.
                if (hasLogger) {
                    HashMap<String, Integer> calledMethods = (HashMap) logger.calledMethods;
                    Integer callCount = (Integer) calledMethods.get("onMoveToBackground");
                    int flags = (callCount != null) ? callCount.intValue() : 0;
                    boolean hasCalled = ((flags & 0x1) != 0);
                    calledMethods.put("onMoveToBackground", Integer.valueOf(flags | 0x1));
                    if (!(!hasCalled))
                        return;
                }
                this.engine.onMoveToBackground();
            }
        }
    }

    public AppEngine_AppLifecycleListener_LifecycleAdapter(AppEngine.BackgroundObserver engine) {
        this.engine = engine;
    }

}
