/*
 * Checks that DateAxisFormatter labels only the first and last points of a budget's period. Labels
 * use the locale's best month-day pattern, and points in between get an empty string.
 */
package app.transactions;

import static org.junit.Assert.assertEquals;

import android.text.format.DateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.finance.BudgetItem;

@RunWith(RobolectricTestRunner.class)
public class DateAxisFormatterTest {

    /** A budget chart's x axis shows the period's first and last day and nothing in between. */
    @Test
    public void chartAxisLabelsPeriodBounds() {
        BudgetAdapter chart = new BudgetAdapter();
        chart.context = RuntimeEnvironment.getApplication();
        Date date = new GregorianCalendar(2024, Calendar.FEBRUARY, 10, 15, 0).getTime();
        BudgetItem budget = new BudgetItem("Food", "#FF0000", "USD", "", 1, 0, 0, date, 0);
        SimpleDateFormat label = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM-dd"), Locale.getDefault());

        // Monthly period for a date in February 2024, a leap year, with 29 points: 0.2 is still
        // labelled as the 1st, 28 as the 29th, and 10 gets no label.
        DateAxisFormatter monthly = new DateAxisFormatter(chart, date, 1, budget, 29);
        assertEquals(label.format(new GregorianCalendar(2024, Calendar.FEBRUARY, 1).getTime()), monthly.getFormattedValue(0.2f));
        assertEquals(label.format(new GregorianCalendar(2024, Calendar.FEBRUARY, 29).getTime()), monthly.getFormattedValue(28f));
        assertEquals("", monthly.getFormattedValue(10f));
        // Type 2 with 91 points must span the quarter holding February, January 1 to March 31,
        // which is 31 + 29 + 31 = 91 days.
        DateAxisFormatter quarterly = new DateAxisFormatter(chart, date, 2, budget, 91);
        assertEquals(label.format(new GregorianCalendar(2024, Calendar.JANUARY, 1).getTime()), quarterly.getFormattedValue(0f));
        assertEquals(label.format(new GregorianCalendar(2024, Calendar.MARCH, 31).getTime()), quarterly.getFormattedValue(90f));
    }
}
