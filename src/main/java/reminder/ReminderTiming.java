package reminder;

import android.content.Context;

import java.util.Calendar;

import app.prefs.Preferences;

/** When the next daily reminder is due. */
public class ReminderTiming {

    /** Milliseconds from now to the next reminder time of day (more than 0, at most one day). */
    public static long nextDelayMillis(Context context) {
        int minutes = Preferences.getReminderMinutes(context);
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, minutes / 60);
        next.set(Calendar.MINUTE, minutes % 60);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        return next.getTimeInMillis() - now.getTimeInMillis();
    }
}
