package tony.expance.manager;

import android.app.Activity;
import android.content.Intent;

import app.prefs.Preferences;

/**
 * Every screen's onStart step (ScreenActivity): back from the background with a passcode set, the
 * passcode screen opens (once per return).
 */
public final class PasscodeCheck {
    private PasscodeCheck() {
    }

    public static void onStart(Activity activity) {
        AppEngine appEngine = (AppEngine) activity.getApplication();
        if (appEngine.inBackground) {
            appEngine.inBackground = false;
            // The lock screen itself opens no second lock.
            if (!(activity instanceof Passcode) && Preferences.isPasscodeSet(activity.getApplicationContext())) {
                Intent intent = new Intent(activity.getApplicationContext(), Passcode.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }
}
