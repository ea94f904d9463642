// Stand-in for androidx.core's ActivityRecreator step (androidx.core:core; a private lambda there): marks the token being recreated.
package app.ui;

public final class PostRecreateTask implements Runnable {
    private final RecreateHelper.RecreateCallback callback;
    private final Object token;

    public PostRecreateTask(RecreateHelper.RecreateCallback callback, Object token) {
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void run() {
        callback.currentlyRecreatingToken = token;
    }
}
