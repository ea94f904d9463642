// Stand-in for androidx.core's ActivityRecreator (androidx.core:core; package-private there, under the names the code uses): the reflective handles for relaunching an activity below API 28.
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class RecreateHelper {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    static final Class<?> threadClass = find();
    /** Activity.mMainThread. */
    public static final Field states = field("mMainThread");
    /** Activity.mToken. */
    public static final Field tokens = field("mToken");
    /** ActivityThread.performStopActivity with 3 and with 2 parameters. */
    public static final Method preferredStopMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method fallbackStopMethod = method("performStopActivity", IBinder.class, boolean.class);
    /** ActivityThread.requestRelaunchActivity (API 26 and 27 only). */
    public static final Method recreateMethod = (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O_MR1)
            ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private static Class<?> find() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            Method m = threadClass.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Queues onStop for the old instance when it is destroyed without having been stopped. */
    public static final class RecreateCallback implements Application.ActivityLifecycleCallbacks {
        public Object currentlyRecreatingToken;
        private Activity activity;
        private final int hash;
        private boolean started, destroyed, stopQueued;

        public RecreateCallback(Activity activity) {
            this.activity = activity;
            this.hash = activity.hashCode();
        }

        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { if (activity == a) started = true; }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) {
            if (activity == a) {
                activity = null;
                destroyed = true;
            }
        }

        @Override public void onActivityPaused(Activity a) {
            if (destroyed && !stopQueued && !started && queueOnStop(a)) {
                stopQueued = true;
                currentlyRecreatingToken = null;
            }
        }

        private boolean queueOnStop(Activity a) {
            try {
                Object token = tokens.get(a);
                if (token != currentlyRecreatingToken || a.hashCode() != hash) return false;
                Object thread = states.get(a);
                handler.postAtFrontOfQueue(() -> {
                    // Any throwable from the stop call is only logged here, whereas androidx
                    // rethrows a plain RuntimeException whose message starts with "Unable to stop"
                    // and ignores other RuntimeExceptions.
                    try {
                        if (preferredStopMethod != null) preferredStopMethod.invoke(thread, token, false, "AppCompat recreation");
                        else fallbackStopMethod.invoke(thread, token, false);
                    } catch (Throwable t) {
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                    }
                });
                return true;
            } catch (Throwable t) {
                return false;
            }
        }
    }
}
