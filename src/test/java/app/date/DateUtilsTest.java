/*
 * Checks the date helpers against today's local midnight built with Calendar: day bounds across
 * midnight, same-day checks, noon, US-locale formatting and month arithmetic. A last test covers
 * DateUtils's extra members: its toString, the command flow, construct, withDefaultValue and
 * abbreviateAround.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.flow.SharingCommand;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The date helpers that the adapters, Search and RecurringWorker call, and its library branches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateUtilsTest {

    /**
     * Today's date at the given time of day; the other fields keep the current date.
     */
    private static Calendar todayAt(int hour, int minute, int second, int millis) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, millis);
        return cal;
    }

    /**
     * Shifts by whole days, then by milliseconds, so (midnight, 1, -1) gives today at
     * 23:59:59.999.
     */
    private static Date shift(Calendar cal, int days, int millis) {
        Calendar c = (Calendar) cal.clone();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.add(Calendar.MILLISECOND, millis);
        return c.getTime();
    }

    @Test
    public void todayBoundsAcrossMidnight() {
        Calendar midnight = todayAt(0, 0, 0, 0);
        // Transaction lists: anything before tomorrow's midnight counts as "up to today".
        assertTrue(DateUtils.isBeforeTomorrow(shift(midnight, 1, -1)));
        // Thirty days back is still before tomorrow.
        assertTrue(DateUtils.isBeforeTomorrow(shift(midnight, -30, 0)));
        // Tomorrow's midnight itself is not.
        assertFalse(DateUtils.isBeforeTomorrow(shift(midnight, 1, 0)));
        // Category list header: "today" from 00:00:00.000 to 23:59:59.999.
        assertFalse(DateUtils.isNotToday(midnight.getTime()));
        assertFalse(DateUtils.isNotToday(shift(midnight, 1, -1)));
        // One millisecond before today's midnight belongs to yesterday.
        assertTrue(DateUtils.isNotToday(shift(midnight, 0, -1)));
        assertTrue(DateUtils.isNotToday(shift(midnight, 1, 0)));
    }

    @Test
    public void sameDayAndNoonForRecurringItems() {
        Calendar midnight = todayAt(0, 0, 0, 0);
        long noon = DateUtils.noonMillis();
        // noonMillis is today at 12:00:00.000 local time.
        assertEquals(todayAt(12, 0, 0, 0).getTimeInMillis(), noon);
        assertTrue(DateUtils.isSameDay(midnight.getTimeInMillis(), noon));
        // The Calendar overload covers the day up to its last millisecond.
        assertTrue(DateUtils.isSameDay(midnight, shift(midnight, 1, -1).getTime()));
        assertFalse(DateUtils.isSameDay(shift(midnight, 0, -1).getTime(), noon));
        assertFalse(DateUtils.isSameDay(midnight, shift(midnight, 1, 0).getTime()));
        // The same day of the year in another year is another day.
        Calendar nextYear = (Calendar) midnight.clone();
        nextYear.add(Calendar.YEAR, 1);
        // Same day of the year in the next year, so isSameDay must compare more than the day of
        // the year.
        nextYear.set(Calendar.DAY_OF_YEAR, midnight.get(Calendar.DAY_OF_YEAR));
        assertFalse(DateUtils.isSameDay(midnight, nextYear.getTimeInMillis()));
        // calendarWith takes field and value pairs; fields not named keep their current values, so
        // the result is still today.
        Calendar start = DateUtils.calendarWith(Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0);
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, start.get(Calendar.MINUTE));
        assertTrue(DateUtils.isSameDay(start, System.currentTimeMillis()));
    }

    @Test
    public void formatsForSearchAndDebtRows() {
        // US locale fixes month/day/year order and English month names; Locale.setDefault stays in
        // effect for the rest of the JVM.
        Locale.setDefault(Locale.US);
        Calendar cal = Calendar.getInstance();
        // Seconds are set, but milliseconds keep their current value.
        cal.set(2024, Calendar.MAY, 31, 18, 5, 0);
        assertEquals("05/31/2024", DateUtils.formatDateYmd(cal.getTime()));
        // Only the date part and the following space are checked; the time part depends on the
        // clock format.
        assertTrue(DateUtils.formatDateTime(org.robolectric.RuntimeEnvironment.getApplication(), cal.getTime())
                .startsWith("05/31/2024 "));
        // The quarter of 31 May is April to June, not rolled over into July.
        assertEquals("April 2024 - June 2024", DateUtils.formatQuarterRange(cal.getTime()));
        // Past day, week, month, quarter and year comes the app's own "All time".
        assertEquals("All time", DateUtils.formatDateStyle(org.robolectric.RuntimeEnvironment.getApplication(), cal.getTime(), 5));
        // 31 January plus one month lands in February 2024, a leap year, whose last day is the
        // 29th.
        cal.set(2024, Calendar.JANUARY, 31);
        assertEquals("2/29/2024", new java.text.SimpleDateFormat("M/d/yyyy", Locale.US)
                .format(DateUtils.lastDayOfMonth(DateUtils.addMonths(cal.getTime(), 1))));
    }

    @Test
    public void libraryBranches() throws Exception {
        // An instance built with 5 prints as "SharingStarted.Eagerly".
        DateUtils eagerly = new DateUtils(5);
        assertEquals("SharingStarted.Eagerly", eagerly.toString());
        // runBlocking collects the first command emitted for a subscription-count flow starting at
        // 0; it must be START.
        Object first = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> FlowKt.first(eagerly.command(kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(0)), cont));
        assertEquals(SharingCommand.START, first);
        // construct returns a new ConcurrentHashMap on each call.
        Object made = eagerly.construct();
        assertTrue(made instanceof ConcurrentHashMap);
        assertFalse(made == eagerly.construct());
        // getValue on the missing key 1 falls back to the function, giving "x1".
        Map<Object, Object> withDefault = DateUtils.withDefaultValue(new java.util.HashMap<>(), key -> "x" + key);
        assertEquals("x1", kotlin.collections.MapsKt.getValue(withDefault, 1));
        // From 200 b's followed by 60 a's with -1, the result is five dots and the trailing 60
        // characters.
        assertEquals("....." + "a".repeat(60), DateUtils.abbreviateAround("b".repeat(200) + "a".repeat(60), -1).toString());
    }
}
