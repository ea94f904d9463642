// Stand-in for androidx.core's ActivityRecreator step (androidx.core:core; a private lambda there): unregisters the recreation callbacks.
package app.ui;

import android.app.Application;

public final class RestoreLifecycleTask implements Runnable {
    private final Application application;
    private final RecreateHelper.RecreateCallback callback;

    public RestoreLifecycleTask(Application application, RecreateHelper.RecreateCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void run() {
        application.unregisterActivityLifecycleCallbacks(callback);
    }
}
