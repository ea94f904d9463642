package calendar;

import java.util.Calendar;

/** Calendar shortcuts. */
public class CalendarUtils {

    /** The current time with two calendar fields set, e.g. calendarAt(Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0). */
    public static Calendar calendarAt(int field1, int value1, int field2, int value2) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        return calendar;
    }
}
