package app.budget;

import android.content.Context;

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
}
