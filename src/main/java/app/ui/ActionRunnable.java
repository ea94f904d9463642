package app.ui;

import android.app.Activity;

/**
 * UI-thread step posted by a background task. Kind 10: the edited transaction is saved; the edit
 * screen reports it and closes.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 10) {
            Activity activity = (Activity) target;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
