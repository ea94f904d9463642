package app.budget;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import app.date.DateUtils;

import tony.expance.manager.R;

/**
 * Budget periods. A budget stores its period as a code: 0 week, 1 month, 2 quarter, 3 year (the
 * modes of DateUtils.formatPeriodTitle).
 */
public class BudgetPeriods {

    /** The period kind of a stored period code; codes above 3 count as a year. */
    public static int kindOf(int code) {
        return Math.max(0, Math.min(3, code));
    }

    /** The period's name, e.g. "Monthly". */
    public static String name(Context context, int kind) {
        switch (kind) {
            case 0: return context.getString(R.string.period_weekly);
            case 1: return context.getString(R.string.period_monthly);
            case 2: return context.getString(R.string.period_quarterly);
            default: return context.getString(R.string.period_yearly);
        }
    }

    /** Start in millis of the period of this kind that holds date (the reference date when date is null). */
    public static long start(int kind, Context context, Date date, Date reference) {
        Date day = date != null ? date : reference;
        if (kind == 0) return DateUtils.startOfWeekMillis(context, day);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils.startOfMonthMillis(day));
        if (kind == 2) calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
        if (kind == 3) calendar.set(Calendar.MONTH, Calendar.JANUARY);
        return calendar.getTimeInMillis();
    }

    /** End in millis (exclusive: the start of the next period) of the period that start(...) begins. */
    public static long end(int kind, Context context, Date date, Date reference) {
        if (kind == 0) return DateUtils.endOfWeekMillis(context, date != null ? date : reference);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start(kind, context, date, reference));
        calendar.add(Calendar.MONTH, kind == 1 ? 1 : kind == 2 ? 3 : 12);
        return calendar.getTimeInMillis();
    }
}
