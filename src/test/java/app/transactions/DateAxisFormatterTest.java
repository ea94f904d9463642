package app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.finance.BudgetItem;
import app.model.BookingWindow;
import app.model.ReportHeader;
import app.util.AmountFormatter;
import host.StartApp;
import tony.expance.manager.CreateDebtTrans;
import tony.expance.manager.Database.AppDatabaseObject;
import tony.expance.manager.DebtDetails;
import tony.expance.manager.R;

@RunWith(RobolectricTestRunner.class)
public class DateAxisFormatterTest {

    private static <T> T bg(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static Date at(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    private static String text(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** J32: a budget chart's x axis shows the period's first and last day and nothing in between. */
    @Test
    public void chartAxisLabelsPeriodBounds() {
        BudgetAdapter chart = new BudgetAdapter();
        chart.context = RuntimeEnvironment.getApplication();
        Date date = new GregorianCalendar(2024, Calendar.FEBRUARY, 10, 15, 0).getTime();
        BudgetItem budget = new BudgetItem("Food", "#FF0000", "USD", "", 1, 0, 0, date, 0);
        SimpleDateFormat label = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM-dd"), Locale.getDefault());

        DateAxisFormatter monthly = new DateAxisFormatter(chart, date, 1, budget, 29);
        assertEquals(label.format(new GregorianCalendar(2024, Calendar.FEBRUARY, 1).getTime()), monthly.getFormattedValue(0.2f));
        assertEquals(label.format(new GregorianCalendar(2024, Calendar.FEBRUARY, 29).getTime()), monthly.getFormattedValue(28f));
        assertEquals("", monthly.getFormattedValue(10f));
        DateAxisFormatter quarterly = new DateAxisFormatter(chart, date, 2, budget, 91);
        assertEquals(label.format(new GregorianCalendar(2024, Calendar.JANUARY, 1).getTime()), quarterly.getFormattedValue(0f));
        assertEquals(label.format(new GregorianCalendar(2024, Calendar.MARCH, 31).getTime()), quarterly.getFormattedValue(90f));
    }
}
