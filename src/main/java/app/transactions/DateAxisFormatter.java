/*
 * Labels a chart's x axis with the dates that bound a budget period. getFormattedValue labels only
 * the first axis position (0) and the last one (count - 1), with the period's start date and the
 * day before its end. Every other position gets an empty string. Both labels use the locale's
 * preferred month-and-day pattern, and the period bounds come from BudgetPeriods using index,
 * date, period.date and the chart's context.
 */
package app.transactions;

import android.text.format.DateFormat;

import app.budget.BudgetPeriods;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.finance.BudgetItem;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DateAxisFormatter extends ValueFormatter {
    public final BudgetItem period;
    public final Date date;
    public final BudgetAdapter chart;
    public final int index;
    public final int count;

    public DateAxisFormatter(BudgetAdapter chart, Date date, int index, BudgetItem period, int count) {
        this.chart = chart;
        this.date = date;
        this.index = index;
        this.period = period;
        this.count = count;
    }

    @Override
    public String getFormattedValue(float value) {
        long millis;
        String dateStr = "";
        // Rounding makes axis values that are close to whole numbers match exactly. For example,
        // 0.4 becomes 0 and gets the start label, and with count 5 a value of 3.6 becomes 4 and
        // gets the end label.
        value = Math.round(value);
        final String dateFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM-dd");
        if (value == 0) {
            dateStr = new SimpleDateFormat(dateFormat, Locale.getDefault()).format(
                    new Date(
                            BudgetPeriods.start(
                                    BudgetPeriods.kindOf(index),
                                    chart.context,
                                    date,
                                    period.date
                            )
                    ).getTime());

        } else if (value == count - 1) {
            millis = BudgetPeriods.end(BudgetPeriods.kindOf(index), chart.context, date, period.date);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(millis);
            // Stepping back one calendar day makes the end label show the day before the instant
            // that BudgetPeriods.end returns, instead of that instant itself.
            c.add(Calendar.DATE, -1);
            dateStr = new SimpleDateFormat(dateFormat, Locale.getDefault()).format(c.getTime().getTime());
        }

        return dateStr;
    }


}
