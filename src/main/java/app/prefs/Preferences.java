package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import app.categories.Categories;

/**
 * The app's settings, all kept in the "WalletPreferences" SharedPreferences: the active account
 * with its currency, the passcode and the display switches.
 */
public class Preferences {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("WalletPreferences", 0);
    }

    /** Id of the active account. */
    public static int getCurrentId(Context context) {
        return prefs(context).getInt("accountId", 1);
    }

    /** Makes an account active, together with its currency code. */
    public static void setCurrentAccount(Context context, int accountId, String currencyCode) {
        prefs(context).edit().putInt("accountId", accountId).putString("currency", currencyCode).apply();
    }

    /** ISO code of the active account's currency. */
    public static String getCurrencyCode(Context context) {
        return prefs(context).getString("currency", "USD");
    }

    /** Symbol of the active account's currency. */
    public static String getCurrencySymbol(Context context) {
        return Categories.getCurrencySymbols().get(Categories.getCurrencyCodes().indexOf(getCurrencyCode(context)));
    }

    /** The symbol of a currency code; the active account's when the code is empty or unknown. */
    public static String getCurrencySymbol(Context context, String code) {
        int index = code == null ? -1 : Categories.getCurrencyCodes().indexOf(code);
        return index < 0 ? getCurrencySymbol(context) : Categories.getCurrencySymbols().get(index);
    }

    /** True when a passcode is stored; the lock screen is then shown. */
    public static boolean isPasscodeSet(Context context) {
        String passcode = prefs(context).getString("passcode", "");
        return passcode != null && passcode.length() > 0;
    }

    /** True when items dated after today are left out (the cutoff is the start of tomorrow). */
    public static boolean isDateLimited(Context context) {
        return prefs(context).getBoolean("limitToToday", true);
    }

    /** True when date headers show a today or future label instead of the weekday. */
    public static boolean isRelativeDateEnabled(Context context) {
        return prefs(context).getBoolean("relativeDate", true);
    }

    /** The chosen theme mode; 0 is the default theme. */
    public static int getThemeMode(Context context) {
        return prefs(context).getInt("themeMode", 0);
    }

    /** First day of the week as a Calendar.DAY_OF_WEEK value (1 = Sunday ... 7 = Saturday). */
    public static int firstDayOfWeek(Context context) {
        return prefs(context).getInt("firstDayOfWeek", Calendar.getInstance().getFirstDayOfWeek());
    }

    /** The daily reminder setting; 0 means off. */
    public static int getNotificationSetting(Context context) {
        return prefs(context).getInt("notification", 1);
    }

    /** Time of the daily reminder, in minutes after midnight. */
    public static int getReminderMinutes(Context context) {
        return prefs(context).getInt("reminderMinutes", 20 * 60);
    }
}
