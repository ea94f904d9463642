// Stand-in for Firebase Messaging's notification-delegation set-up task (com.google.firebase:firebase-messaging, ProxyNotificationInitializer), which cannot be had here. Only the members the app calls.
package messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public class NotificationDelegateTask implements Runnable {
    private final TaskCompletionSource<Void> source;

    public NotificationDelegateTask(Context context, boolean enabled, TaskCompletionSource<Void> source) {
        this.source = source;
    }

    /** There is no Firebase proxy to set up here: the task just completes. */
    @Override
    public void run() {
        source.trySetResult(null);
    }
}
