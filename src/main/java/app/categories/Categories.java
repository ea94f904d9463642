package app.categories;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

import app.date.DateUtils;
import app.finance.Transaction;
import app.model.ItemRecord;
import models.RecurringItem;
import tony.expance.manager.R;

/**
 * The fixed lists of the app. The three currency lists are parallel: the index of a code in
 * getCurrencyCodes() selects its symbol and its name.
 */
public class Categories {

    private static ArrayList<String> codes;
    private static ArrayList<String> symbols;
    private static ArrayList<String> names;

    private static synchronized void loadCurrencies() {
        if (codes != null) return;
        TreeMap<String, Currency> byCode = new TreeMap<>();
        Set<Currency> available = Currency.getAvailableCurrencies();
        for (Currency currency : available) byCode.put(currency.getCurrencyCode(), currency);
        ArrayList<String> newCodes = new ArrayList<>();
        ArrayList<String> newSymbols = new ArrayList<>();
        ArrayList<String> newNames = new ArrayList<>();
        for (Currency currency : byCode.values()) {
            newCodes.add(currency.getCurrencyCode());
            newSymbols.add(currency.getSymbol(Locale.getDefault()));
            newNames.add(currency.getDisplayName(Locale.getDefault()));
        }
        symbols = newSymbols;
        names = newNames;
        codes = newCodes;
    }

    /** ISO 4217 codes, sorted. */
    public static ArrayList<String> getCurrencyCodes() {
        loadCurrencies();
        return codes;
    }

    /** Currency symbols, parallel to getCurrencyCodes(). */
    public static ArrayList<String> getCurrencySymbols() {
        loadCurrencies();
        return symbols;
    }

    /** Currency names, parallel to getCurrencyCodes(). */
    public static ArrayList<String> getCurrencyNames() {
        loadCurrencies();
        return names;
    }

    /** Wallet icons (drawable ids), indexed by the wallet's icon number. */
    public static List<Integer> getWalletIcons() {
        return Arrays.asList(android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_save,
                android.R.drawable.ic_menu_send, android.R.drawable.ic_menu_myplaces,
                android.R.drawable.ic_menu_compass, android.R.drawable.ic_menu_gallery,
                android.R.drawable.ic_menu_mylocation, android.R.drawable.ic_menu_manage);
    }

    /** Category icons (drawable ids), indexed by the category's icon number. */
    public static List<Integer> getCategoryIcons() {
        return Arrays.asList(android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_call,
                android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_day,
                android.R.drawable.ic_menu_directions, android.R.drawable.ic_menu_info_details,
                android.R.drawable.ic_menu_recent_history, android.R.drawable.ic_menu_share);
    }

    /**
     * The categories that a new account starts with: ordinary income (type 0) and expense (type 1)
     * ones, the balance corrections up and down (special 1 and 2) and the transfer fee (special 3).
     */
    public static List<ItemRecord> defaultCategories(Context context, int accountId) {
        int[][] rows = {
                {R.string.category_salary, 0, 0}, {R.string.category_gifts, 0, 0},
                {R.string.category_food, 1, 0}, {R.string.category_transport, 1, 0},
                {R.string.category_shopping, 1, 0}, {R.string.category_bills, 1, 0},
                {R.string.category_health, 1, 0}, {R.string.category_correction, 0, 1},
                {R.string.category_correction, 1, 2}, {R.string.transfer_fee, 1, 3}};
        String[] colors = {"#43A047", "#1E88E5", "#E53935", "#FB8C00", "#8E24AA", "#546E7A"};
        List<ItemRecord> categories = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            categories.add(new ItemRecord(context.getString(rows[i][0]), colors[i % colors.length],
                    i % getCategoryIcons().size(), rows[i][1], accountId, rows[i][0], rows[i][2], i));
        }
        return categories;
    }

    /** Display name of a built-in category, given by its string resource. */
    public static String getCategoryName(Context context, int categoryRes) {
        return context.getString(categoryRes);
    }

    // Recurrence rules. repeatType: 1 every `interval` days; 2 every `interval` weeks on the days
    // marked '1' in a 7-character mask, Sunday first; 3 every `interval` months on the start's day
    // (monthMode 1: on the month's last day; a 29th-31st skips the months too short for it); else
    // every `interval` years (a February 29th skips the years without one). The start day is the
    // first occurrence when the rule falls on it. Same stepping as RecurringWorker and TransactionSaver.

    /** The weekly mask (7 characters, Sunday first) with only the day's weekday marked. */
    public static String weekdayMask(Calendar day) {
        char[] weekdays = "0000000".toCharArray();
        weekdays[day.get(Calendar.DAY_OF_WEEK) - 1] = '1';
        return new String(weekdays);
    }

    /** The start of the day of millis. */
    static long dayStart(long millis) {
        return DateUtils.dayStartEpochMillis(new Date(millis));
    }

    /** Walks a rule's occurrences in order, each at the start of its day. */
    static final class Stepper {
        final int repeatType, interval, monthMode;
        final String mask;
        final Calendar cal = Calendar.getInstance();
        final long startDay;
        final int startDayOfMonth;
        int weekday;
        boolean started;

        Stepper(int repeatType, int interval, int monthMode, String mask, long startMillis) {
            this.repeatType = repeatType;
            this.interval = interval;
            this.monthMode = monthMode;
            this.mask = mask;
            startDay = dayStart(startMillis);
            cal.setTimeInMillis(startDay);
            startDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            // Weekly: cal stays on the Sunday of the current week.
            if (repeatType == 2) cal.add(Calendar.DATE, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        }

        /** The next occurrence (epoch ms), or -1 when there is none (a weekly mask without a day). */
        long next() {
            if (repeatType == 2) {
                if (mask == null || mask.indexOf('1') < 0) return -1;
                while (true) {
                    for (; weekday < 7; weekday++) {
                        Calendar day = (Calendar) cal.clone();
                        day.add(Calendar.DATE, weekday);
                        if (mask.charAt(weekday) == '1' && day.getTimeInMillis() >= startDay) {
                            weekday++;
                            return day.getTimeInMillis();
                        }
                    }
                    weekday = 0;
                    cal.add(Calendar.DATE, 7 * interval);
                }
            }
            if (!started) {
                started = true;
                if (repeatType == 3 && monthMode == 1) cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                return cal.getTimeInMillis();
            }
            if (repeatType == 1) {
                cal.add(Calendar.DATE, interval);
            } else if (repeatType == 3 && monthMode == 1) {
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.add(Calendar.MONTH, interval);
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            } else if (repeatType == 3 ? startDayOfMonth >= 29
                    : cal.get(Calendar.MONTH) == Calendar.FEBRUARY && cal.get(Calendar.DAY_OF_MONTH) == 29) {
                int field = repeatType == 3 ? Calendar.MONTH : Calendar.YEAR;
                cal.set(Calendar.DAY_OF_MONTH, 1);
                do {
                    cal.add(field, interval);
                } while (cal.getActualMaximum(Calendar.DAY_OF_MONTH) < startDayOfMonth);
                cal.set(Calendar.DAY_OF_MONTH, startDayOfMonth);
            } else {
                cal.add(repeatType == 3 ? Calendar.MONTH : Calendar.YEAR, interval);
            }
            return cal.getTimeInMillis();
        }
    }

    /**
     * The last day of a series (epoch ms), or 0 when it never ends. repeatCount chooses the end:
     * 1 = on repeatEndDate, 2 = after repeatLimit occurrences (the start counting as the first),
     * anything else = never.
     */
    public static long calculateEndMillis(int repeatCount, int repeatType, int repeatInterval, int repeatLimit,
                                          int monthMode, String weekdayMask, Date start, Date repeatEndDate) {
        if (repeatCount == 1) return repeatEndDate.getTime();
        if (repeatCount != 2) return 0L;
        Stepper stepper = new Stepper(repeatType, repeatInterval, monthMode, weekdayMask, start.getTime());
        long last = 0L;
        for (int i = 0; i < repeatLimit && last >= 0; i++) last = stepper.next();
        return Math.max(last, 0L);
    }

    /**
     * The first occurrence on a day after today (epoch ms), for a series started at startMillis
     * (every occurrence up to today is booked by then). The end is not applied: RecurringWorker
     * deletes a finished series.
     */
    public static long nextOccurrence(int repeatType, long startMillis, int interval, int monthMode,
                                      Date repeatEnd, String repeatDays) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        long limit = dayStart(tomorrow.getTimeInMillis());
        Stepper stepper = new Stepper(repeatType, interval, monthMode, repeatDays, startMillis);
        long day;
        do {
            day = stepper.next();
        } while (day >= 0 && day < limit);
        return day;
    }

    /**
     * The occurrences (epoch ms, start of day) of a series that fall in [fromMillis, toMillis],
     * after lastMillis (the last booked one) and not after the end day (endMillis 0: no end).
     */
    public static ArrayList<Long> occurrencesBetween(int repeatType, int interval, int monthMode, String mask,
                                                     long startMillis, long endMillis, long lastMillis,
                                                     long fromMillis, long toMillis) {
        ArrayList<Long> days = new ArrayList<>();
        long from = dayStart(fromMillis);
        long end = endMillis == 0L ? Long.MAX_VALUE : dayStart(endMillis);
        Stepper stepper = new Stepper(repeatType, interval, monthMode, mask, startMillis);
        for (long day = stepper.next(); day >= 0 && day <= toMillis && day <= end; day = stepper.next()) {
            if (day >= from && day > lastMillis) days.add(day);
        }
        return days;
    }

    /**
     * The due occurrences of a recurring series in [from, to] that are not booked yet (after its
     * last booked one and on no day of `booked`), each as a transaction of the series' amount.
     */
    public static ArrayList<Transaction> getOccurrences(RecurringItem item, List<Transaction> booked, long from, long to) {
        ArrayList<Transaction> result = new ArrayList<>();
        nextDay: for (long day : occurrencesBetween(item.repeatType, item.repeatInterval, item.monthMode, item.repeatDays,
                item.startDate.getTime(), item.repeatEnd.getTime(), item.lastDate.getTime(), from, to)) {
            for (Transaction transaction : booked) {
                if (dayStart(transaction.dateTime.getTime()) == day) continue nextDay;
            }
            Transaction entry = new Transaction();
            entry.title = item.title;
            entry.amount = item.amount;
            entry.dateTime = new Date(day);
            entry.type = item.type;
            entry.categoryId = item.categoryId;
            entry.isRecurring = true;
            entry.recurringId = item.id;
            result.add(entry);
        }
        return result;
    }
}
