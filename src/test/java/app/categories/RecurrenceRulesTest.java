package app.categories;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** The recurrence rules of Categories: stepping, end by count or date, next occurrence, range. */
public class RecurrenceRulesTest {
    private static long day(int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, dayOfMonth);
        return cal.getTimeInMillis();
    }

    private static long endAfter(int count, int type, int interval, int monthMode, String mask, long start) {
        return Categories.calculateEndMillis(2, type, interval, count, monthMode, mask, new Date(start + 13 * 3600000L), null);
    }

    @Test
    public void rules() {
        // Count limits walk the rule: daily every 2 days, Mon+Wed weekly (2024-01-03 is a Wednesday),
        // the 31st skipping short months, the last day of each month, Feb 29 only in leap years.
        assertEquals(day(2024, 1, 5), endAfter(3, 1, 2, 0, "0000000", day(2024, 1, 1)));
        assertEquals(day(2024, 1, 10), endAfter(3, 2, 1, 0, "0101000", day(2024, 1, 3)));
        assertEquals(day(2024, 5, 31), endAfter(3, 3, 1, 0, "0000000", day(2024, 1, 31)));
        assertEquals(day(2024, 4, 30), endAfter(3, 3, 1, 1, "0000000", day(2024, 2, 10)));
        assertEquals(day(2032, 2, 29), endAfter(3, 4, 1, 0, "0000000", day(2024, 2, 29)));
        // End by date, or no end.
        assertEquals(day(2025, 6, 1), Categories.calculateEndMillis(1, 1, 1, 0, 0, "0000000", new Date(day(2025, 1, 1)), new Date(day(2025, 6, 1))));
        assertEquals(0L, Categories.calculateEndMillis(0, 1, 1, 5, 0, "0000000", new Date(day(2025, 1, 1)), null));

        // Next occurrence: the first one on a day after today.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -10);
        Calendar expected = (Calendar) cal.clone();
        expected.add(Calendar.DATE, 12);
        assertEquals(day(expected.get(Calendar.YEAR), expected.get(Calendar.MONTH) + 1, expected.get(Calendar.DAY_OF_MONTH)),
                Categories.nextOccurrence(1, cal.getTimeInMillis(), 3, 0, new Date(0), "0000000"));

        // In a range: after the last booked one, not past the end day.
        ArrayList<Long> days = Categories.occurrencesBetween(2, 2, 0, "1000001", day(2024, 1, 1), day(2024, 2, 10),
                day(2024, 1, 1), day(2024, 1, 1), day(2024, 3, 1));
        List<Long> want = Arrays.asList(day(2024, 1, 6), day(2024, 1, 14), day(2024, 1, 20), day(2024, 1, 28), day(2024, 2, 3));
        assertEquals(want, days);
    }
}
