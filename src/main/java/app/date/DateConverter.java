package app.date;

import androidx.room.TypeConverter;
import java.util.Date;

/**
 * Room type converters for the Date columns, and the view-model factory's fallback.
 */
public final class DateConverter {
    @TypeConverter
    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }

    public static <T> T unsupported(Class<T> modelClass) {
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
