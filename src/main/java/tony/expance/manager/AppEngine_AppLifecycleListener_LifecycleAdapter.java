/*
 * Forwards lifecycle events to an AppEngine.AppLifecycleListener. Only ON_STOP, outside sync-only
 * dispatch, reaches it, as a call to onMoveToBackground.
 */
package tony.expance.manager;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppEngine_AppLifecycleListener_LifecycleAdapter implements GeneratedAdapter {

    public final AppEngine.AppLifecycleListener engine;


    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onlySync, MethodCallsLogger logger) {
        boolean hasLogger = (logger != null);

        if (!onlySync) {
            if (event == Lifecycle.Event.ON_STOP) {
                // With a logger present, a false result from approveCall returns without calling
                // onMoveToBackground. With no logger the call always goes through.
                if (hasLogger) {
                    boolean hasCalled = !logger.approveCall("onMoveToBackground", 0x1);
                    if (!(!hasCalled))
                        return;
                }
                this.engine.onMoveToBackground();
            }
        }
    }

    public AppEngine_AppLifecycleListener_LifecycleAdapter(AppEngine.AppLifecycleListener engine) {
        this.engine = engine;
    }

}
