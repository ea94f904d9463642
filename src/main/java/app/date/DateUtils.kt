/*
 * Mostly static helpers for local-calendar date arithmetic and locale-aware date text, plus JSON
 * error builders, Android permission and app-op checks, rounding and duration conversion, and a
 * view-tree walk. Every date helper starts from Calendar.getInstance(), so results follow the
 * device's default time zone and locale, and formatters are built afresh on each call. The week
 * helpers read Preferences.firstDayOfWeek and step back one week when that day falls after the
 * date's weekday. formatDateStyle and formatPeriodTitle dispatch by mode to the same week, month,
 * quarter and year formatters. The class instance itself is driven only by its variant number and
 * holds no other state; the companion's public mutable fields instance and uiModeManager are
 * shared across the process.
 */
package app.date

import C4.H_2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

import R6.t_2
import R6.w_2
import R6.z_2

import S6.v_2
import S6.x_2

import android.app.AppOpsManager
import android.app.UiModeManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.view.children

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.gson.internal.ObjectConstructor

import java.io.IOException
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

import org.json.JSONArray
import org.json.JSONObject

import p4.A_2
import p4.B_2
import p4.D_2
import p4.r_2
import p4.s_2

import app.prefs.Preferences

/**
 * Implements three unrelated interfaces on one object. Only toString reads variant: 5 yields
 * "SharingStarted.Eagerly", and any other value falls back to the default Object text.
 */
open class DateUtils(@JvmField val variant: Int) : AnalyticsEventLogger, SharingStarted, ObjectConstructor<Any> {

    /**
     * Ignores the subscription count and emits a single START, so upstream sharing begins at once
     * and this strategy itself never asks it to stop.
     */
    override fun command(state: StateFlow<Int>): Flow<SharingCommand> = flowOf(SharingCommand.START)

    /**
     * The event name and params are dropped; at most a debug line is written, and only when the
     * Crashlytics log tag is enabled at DEBUG level.
     */
    override fun logEvent(name: String?, params: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * Each call returns a new empty ConcurrentHashMap typed as Any, so callers must cast it; that
     * map rejects null keys and null values.
     */
    override fun construct(): Any = ConcurrentHashMap<Any, Any>()

    override fun toString(): String {
        return when (variant) {
            5 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var instance: DateUtils? = null

        @JvmField
        var uiModeManager: UiModeManager? = null

        /**
         * Truncates to local midnight of day 1 of the date's month, e.g. 2024-03-17 14:05 becomes
         * 2024-03-01 00:00:00.000.
         */
        @JvmStatic fun firstDayOfMonth(date: Date): Date {
            val cal = Calendar.getInstance().apply {
                time = date
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return cal.time
        }

        /**
         * Clears every time field, so the result is local midnight of the date's own day as epoch
         * milliseconds, the same value truncatedDayMillis and dayStartEpochMillis return.
         */
        @JvmStatic fun startOfDayMillis(date: Date): Long {
            val cal = Calendar.getInstance().apply {
                time = date
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return cal.timeInMillis
        }

        /**
         * Truncates first and then adds one calendar day instead of 86,400,000 ms, so on a 23- or
         * 25-hour day the result still lands on the next local midnight, e.g. 2024-03-17 14:05
         * gives 2024-03-18 00:00.
         */
        @JvmStatic fun startOfNextDayMillis(date: Date): Long {
            val cal = Calendar.getInstance().apply {
                time = date
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            cal.add(Calendar.DAY_OF_MONTH, 1)
            return cal.timeInMillis
        }

        @JvmStatic fun truncatedDayMillis(date: Date): Long {
            val cal = Calendar.getInstance().apply {
                time = date
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return cal.timeInMillis
        }

        /**
         * month is zero-based as Calendar.set expects (0 = January), and the lenient calendar
         * rolls overflow forward: (2024, 12, 1) formats as 1 January 2025. The current time of day
         * stays but is not printed.
         */
        @JvmStatic fun formatDateFromParts(year: Int, month: Int, day: Int): String {
            val cal = Calendar.getInstance().apply { set(year, month, day) }
            return formatDateYmd(cal.time)
        }

        /**
         * Hour, minute and second become 0, while the milliseconds keep the value from the current
         * clock.
         */
        @JvmStatic fun dateFromParts(year: Int, month: Int, day: Int): Date {
            val cal = Calendar.getInstance().apply {
                set(year, month, day)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            return cal.time
        }

        /**
         * One-based day of the month in the default time zone.
         */
        @JvmStatic fun dayOfMonth(date: Date): Int {
            val cal = Calendar.getInstance().apply { time = date }
            return cal.get(Calendar.DAY_OF_MONTH)
        }

        /**
         * isSameDay compares local year and day-of-year, so two instants on the same day print a
         * single date; otherwise the text is "start - end" in the order given, without checking
         * that start precedes end.
         */
        @JvmStatic fun formatDateRange(startDate: Date, endDate: Date): String {
            return if (isSameDay(startDate.time, endDate.time)) {
                formatDateYmd(startDate)
            } else {
                "${formatDateYmd(startDate)} - ${formatDateYmd(endDate)}"
            }
        }

        /**
         * getBestDateTimePattern localizes the skeleton, so fields may be reordered and separators
         * changed (month first in US English, for example). DateFormat.format accepts the Long
         * millis as a Number, and a fresh SimpleDateFormat per call avoids sharing that
         * non-thread-safe class.
         */
        @JvmStatic fun formatDateYmd(date: Date): String {
            val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy/MM/dd")
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            return format.format(date.time)
        }

        /**
         * Date part, one space, then a time whose skeleton follows the system 24-hour setting:
         * "kk:mm" when it is on, "hh:mm aa" with an am/pm marker when it is off.
         */
        @JvmStatic fun formatDateTime(context: Context, date: Date): String {
            val datePart = formatDateYmd(date)
            val is24 = android.text.format.DateFormat.is24HourFormat(context)
            val patternTime = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), if (is24) "kk:mm" else "hh:mm aa")
            val timePart = SimpleDateFormat(patternTime, Locale.getDefault()).format(date.time)
            return "$datePart $timePart"
        }

        /**
         * Full month name and year in the default locale, e.g. "March 2024" in English.
         */
        @JvmStatic fun formatMonthYear(date: Date): String {
            val cal = Calendar.getInstance().apply { time = date }
            val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM yyyy")
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            return format.format(cal.time)
        }

        /**
         * Both calendars start from the same date, so the range always stays inside that date's
         * year. Example: 2024-05-20 has month 4, which maps to April and June, giving "April 2024
         * - June 2024" in English.
         */
        @JvmStatic fun formatQuarterRange(date: Date): String {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            start.time = date
            end.time = date
            // The day goes to 1 first, so that setting a shorter month cannot roll over.
            start[Calendar.DAY_OF_MONTH] = 1
            end[Calendar.DAY_OF_MONTH] = 1
            val bestPattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM yyyy")
            val month = start[Calendar.MONTH]
            // Calendar months are zero-based; the else branch catches months 9 to 11, the fourth
            // quarter.
            when (month) {
                0, 1, 2 -> {
                    start[Calendar.MONTH] = Calendar.JANUARY
                    end[Calendar.MONTH] = Calendar.MARCH
                }
                3, 4, 5 -> {
                    start[Calendar.MONTH] = Calendar.APRIL
                    end[Calendar.MONTH] = Calendar.JUNE
                }
                6, 7, 8 -> {
                    start[Calendar.MONTH] = Calendar.JULY
                    end[Calendar.MONTH] = Calendar.SEPTEMBER
                }
                else -> {
                    start[Calendar.MONTH] = Calendar.OCTOBER
                    end[Calendar.MONTH] = Calendar.DECEMBER
                }
            }
            return "${SimpleDateFormat(bestPattern, Locale.getDefault()).format(start.time)} - ${SimpleDateFormat(bestPattern, Locale.getDefault()).format(end.time)}"
        }

        /**
         * Same 24-hour versus 12-hour choice as formatDateTime, with only the time printed.
         */
        @JvmStatic fun formatTime(context: Context, date: Date): String {
            val is24 = android.text.format.DateFormat.is24HourFormat(context)
            val patternTime = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), if (is24) "kk:mm" else "hh:mm aa")
            val format = SimpleDateFormat(patternTime, Locale.getDefault())
            return format.format(date.time)
        }

        /**
         * weekStart is compared against Calendar.DAY_OF_WEEK (Sunday = 1 … Saturday = 7). Example
         * with weekStart 2 (Monday) and Sunday 2024-03-17 (day 1): 2 > 1, so step back to 03-10,
         * snap to Monday 03-11, and the end is 03-17.
         */
        @JvmStatic fun formatWeekRange(context: Context, date: Date): String {
            val weekStart = Preferences.firstDayOfWeek(context)
            val startCal = Calendar.getInstance()
            // Forcing a Sunday-based week makes setting DAY_OF_WEEK move within the week that
            // begins on the Sunday on or before the date, whatever the locale; the step-back
            // comparison relies on that layout.
            startCal.firstDayOfWeek = Calendar.SUNDAY
            startCal.time = date
            val dayOfWeek = startCal[Calendar.DAY_OF_WEEK]
            // When the chosen first day comes later in the Sunday-based week than the date,
            // snapping would land in the future, so the calendar first moves back one week.
            if (weekStart > dayOfWeek) startCal.add(Calendar.WEEK_OF_YEAR, -1)
            startCal[Calendar.DAY_OF_WEEK] = weekStart
            val endCal = Calendar.getInstance()
            endCal.firstDayOfWeek = Calendar.SUNDAY
            endCal.time = date
            if (weekStart > dayOfWeek) endCal.add(Calendar.WEEK_OF_YEAR, -1)
            endCal[Calendar.DAY_OF_WEEK] = weekStart
            // Adding to DAY_OF_WEEK advances days like DAY_OF_MONTH, so the end is six days after
            // the start and may cross into the next month or year.
            endCal.add(Calendar.DAY_OF_WEEK, 6)
            val stringBuilder = StringBuilder()
            // Each endpoint shows its year only when that year differs from the current one, so a
            // range such as late December to early January of last year prints a year on both
            // ends, while one reaching into this year prints it only at the start.
            val startPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), if (isNotCurrentYear(startCal.getTime())) "dd MMM yyyy" else "dd MMM")
            val endPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), if (isNotCurrentYear(endCal.getTime())) "dd MMM yyyy" else "dd MMM")
            stringBuilder.append(SimpleDateFormat(startPattern, Locale.getDefault()).format(startCal.getTime()))
            stringBuilder.append(" - ")
            stringBuilder.append(SimpleDateFormat(endPattern, Locale.getDefault()).format(endCal.getTime()))
            return stringBuilder.toString()
        }

        /**
         * Year alone, localized through the "yyyy" skeleton.
         */
        @JvmStatic fun formatYear(date: Date): String {
            val cal = Calendar.getInstance().apply { time = date }
            val pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy")
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            return format.format(cal.time)
        }

        /**
         * Unchecked cast of the underlying Java class to Class<Any>. For a primitive KClass such
         * as Int::class the result is the primitive class int, unlike wrapperClass.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun KClass<*>.toJavaClass(): Class<Any> = (this as ClassBasedDeclarationContainer).jClass as Class<Any>

        /**
         * Primitive Java classes map to their boxed types by name, e.g. Int::class gives
         * java.lang.Integer and the void class gives java.lang.Void; non-primitive classes return
         * unchanged.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        val <T : Any> KClass<T>.wrapperClass: Class<T>
            get() {
                val javaClass = (this as ClassBasedDeclarationContainer).jClass as Class<T>
                if (!javaClass.isPrimitive) return javaClass
                return when (javaClass.name) {
                    "boolean" -> Boolean::class.javaObjectType
                    "byte" -> Byte::class.javaObjectType
                    "short" -> Short::class.javaObjectType
                    "int" -> Int::class.javaObjectType
                    "long" -> Long::class.javaObjectType
                    "char" -> Char::class.javaObjectType
                    "float" -> Float::class.javaObjectType
                    "double" -> Double::class.javaObjectType
                    "void" -> Void::class.javaObjectType
                    else -> javaClass
                } as Class<T>
            }

        /**
         * Zero-based month, so January is 0 and December is 11.
         */
        @JvmStatic fun monthOf(date: Date): Int {
            val cal = Calendar.getInstance().apply { time = date }
            return cal.get(Calendar.MONTH)
        }

        /**
         * Returns the first instant of the next month, an exclusive bound for half-open ranges
         * with startOfMonthMillis. The day is set to 1 before adding, so 2024-01-31 gives
         * 2024-02-01 00:00.
         */
        @JvmStatic fun endOfMonthMillis(date: Date): Long {
            val cal = Calendar.getInstance().apply {
                time = date
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            cal.add(Calendar.MONTH, 1)
            return cal.timeInMillis
        }

        /**
         * Inclusive lower bound of the month: local midnight on day 1, as epoch milliseconds.
         */
        @JvmStatic fun startOfMonthMillis(date: Date): Long {
            val cal = Calendar.getInstance().apply {
                time = date
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return cal.timeInMillis
        }

        /**
         * Mode 0 prints a full day date; modes 1 to 4 delegate to the week, month, quarter and
         * year formatters; any other value returns a fixed string resource. This numbering is one
         * higher than formatPeriodTitle's for the same formatters.
         */
        @JvmStatic fun formatDateStyle(context: Context, date: Date, mode: Int): String {
            return when (mode) {
                0 -> {
                    val cal = Calendar.getInstance().apply { time = date }
                    val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd MMMM yyyy")
                    SimpleDateFormat(pattern, Locale.getDefault()).format(cal.time)
                }
                1 -> formatWeekRange(context, date)
                2 -> formatMonthYear(date)
                3 -> formatQuarterRange(date)
                4 -> formatYear(date)
                else -> context.resources.getString(2131951719)
            }
        }

        /**
         * hour is 0 to 23 on today's date; the lenient calendar rolls overflow, so hour 25 prints
         * as 01:xx. Only the time part is returned.
         */
        @JvmStatic fun formatTimeOfDay(context: Context, hour: Int, minute: Int): String {
            val cal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
            }
            return formatTime(context, cal.time)
        }

        // Milliseconds are left as they are.
        @JvmStatic fun todayStartMillis(): Long {
            val cal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MINUTE, 0)
            }
            return cal.timeInMillis
        }

        /**
         * Same computation as startOfNextDayMillis: truncate to local midnight, then add one
         * calendar day.
         */
        @JvmStatic fun nextDayStartMillis(date: Date): Long {
            val cal = Calendar.getInstance().apply {
                time = date
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            cal.add(Calendar.DAY_OF_MONTH, 1)
            return cal.timeInMillis
        }

        /**
         * Same computation as startOfDayMillis and truncatedDayMillis.
         */
        @JvmStatic fun dayStartEpochMillis(date: Date): Long {
            val cal = Calendar.getInstance().apply {
                time = date
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return cal.timeInMillis
        }

        /**
         * Builds the week start exactly as startOfWeekMillis does, then adds a week to give the
         * exclusive end. Example with weekStart 2 and Wednesday 2024-03-13 (day 4): no step back,
         * snap to Monday 03-11 00:00, and the result is 03-18 00:00.
         */
        @JvmStatic fun endOfWeekMillis(context: Context, date: Date): Long {
            val firstDayOfWeek = Preferences.firstDayOfWeek(context)
            val cal = Calendar.getInstance()
            cal.firstDayOfWeek = Calendar.SUNDAY
            cal.time = date
            if (firstDayOfWeek > cal[Calendar.DAY_OF_WEEK]) {
                cal.add(Calendar.WEEK_OF_YEAR, -1)
            }
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            cal[Calendar.DAY_OF_WEEK] = firstDayOfWeek
            cal.add(Calendar.WEEK_OF_YEAR, 1) // qua tuần sau
            return cal.timeInMillis
        }

        /**
         * Local midnight of the most recent chosen first day on or before the date. Example with
         * weekStart 7 (Saturday) and Wednesday 2024-03-13 (day 4): 7 > 4 steps back to 03-06, and
         * snapping to Saturday gives 03-09 00:00.
         */
        @JvmStatic fun startOfWeekMillis(context: Context, date: Date): Long {
            val firstDayOfWeek = Preferences.firstDayOfWeek(context)
            val cal = Calendar.getInstance()
            cal.firstDayOfWeek = Calendar.SUNDAY
            cal.time = date
            if (firstDayOfWeek > cal.get(Calendar.DAY_OF_WEEK)) {
                cal.add(Calendar.WEEK_OF_YEAR, -1)
            }
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            cal[Calendar.DAY_OF_WEEK] = firstDayOfWeek
            return cal.timeInMillis
        }

        /**
         * The message carries the receiver value and the output text passed through
         * abbreviateAround(-1): outputs of 200 or more characters keep only their last 60,
         * prefixed with ".....".
         */
        @JvmStatic
        fun Number?.nonFiniteValueException(output: String): x_2 =
            x_2(
                "Unexpected special floating-point value $this. By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
                    "Current output: ${output.abbreviateAround(-1)}"
            )

        /**
         * Four-digit calendar year in the default time zone.
         */
        @JvmStatic fun yearOf(date: Date): Int {
            val cal = Calendar.getInstance().apply { time = date }
            return cal.get(Calendar.YEAR)
        }

        /**
         * The message interpolates the descriptor's h() and getKind() results and points to the
         * allowStructuredMapKeys option.
         */
        @JvmStatic
        fun invalidKeyKindException(keyDescriptor: O6.e_2): x_2 =
            x_2(
                "Value of type '${keyDescriptor.h()}' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '${keyDescriptor.getKind()}'.\n" +
                    "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
            )

        /**
         * Calendar.add clamps the day to the target month's length, so 2024-01-31 plus 1 gives
         * 2024-02-29. Negative amounts move backwards.
         */
        @JvmStatic fun addMonths(date: Date, amount: Int): Date {
            val cal = Calendar.getInstance().apply {
                time = date
                add(Calendar.MONTH, amount)
            }
            return cal.time
        }

        /**
         * A negative offset means there is no position, and the message passes through unchanged;
         * offset 12 gives "Unexpected JSON token at offset 12: " followed by the message.
         */
        @JvmStatic
        fun decodingException(offset: Int, message: String): v_2 {
            val fullMessage = if (offset >= 0) "Unexpected JSON token at offset $offset: $message" else message
            return v_2(fullMessage)
        }

        /**
         * Moves in whole 7-day steps and keeps the time of day.
         */
        @JvmStatic fun addWeeks(date: Date, amount: Int): Date {
            val cal = Calendar.getInstance().apply {
                time = date
                add(Calendar.WEEK_OF_YEAR, amount)
            }
            return cal.time
        }

        /**
         * For inputs of 200 or more characters only about 30 characters on each side of offset are
         * appended; an offset of -1 appends the last 60 instead.
         */
        @JvmStatic
        fun decodingExceptionWithInput(input: CharSequence, offset: Int, message: String): v_2 =
            decodingException(offset, message + "\nJSON input: " + input.abbreviateAround(offset))

        /**
         * A 29 February date clamps to 28 February in a non-leap target year.
         */
        @JvmStatic fun addYears(date: Date, amount: Int): Date {
            val cal = Calendar.getInstance().apply {
                time = date
                add(Calendar.YEAR, amount)
            }
            return cal.time
        }

        // args: the dict first, then the property path.
        @JvmStatic
        fun getDictProperty(functionName: String, args: List<Any?>): Any {
            // args needs at least the dict and one key; a first element that is not a JSONObject
            // fails the cast outside any runCatching.
            var dict = args.first() as JSONObject?
            for (i in 1 until args.size - 1) {
                // Keys between the dict and the last element name nested objects; with only two
                // args this loop does not run.
                val propName = args[i] as String
                runCatching {
                    // opt returns null for a missing key and the safe cast turns a non-object into
                    // null, so dict becomes null without an exception; the next dict!! then throws
                    // inside runCatching and is turned into the evaluation failure.
                    dict = dict!!.opt(propName) as? JSONObject
                }.onFailure {
                    throwDictEvaluationFailure(functionName, "Missing property \"$propName\" in the dict.", args)
                }
            }
            val propName = args.last() as String
            // get throws for a missing final key, and a null dict throws at dict!!; both reach
            // throwDictEvaluationFailure, whose Nothing type lets getOrElse return Any.
            return runCatching { dict!!.get(propName) }.getOrElse {
                throwDictEvaluationFailure(functionName, "Missing property \"$propName\" in the dict.", args)
            }
        }

        /**
         * True when date2 lies strictly before date1, or on the same local day even if later in
         * that day. With date1 at 10:00 on 03-13, date2 at 09:00 or 23:00 that day gives true, and
         * any time on 03-14 gives false.
         */
        @JvmStatic fun isSameDayOrBefore(date1: Date, date2: Date): Boolean {
            val cal1 = Calendar.getInstance()
            val cal2 = Calendar.getInstance()
            cal1.time = date1
            cal2.time = date2
            if (date2.before(date1)) {
                return true
            }
            return cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR] && cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
        }

        /**
         * The day is added before the time fields are cleared, so the bound is tomorrow's local
         * midnight; every earlier instant, past dates included, returns true.
         */
        @JvmStatic fun isBeforeTomorrow(date: Date): Boolean {
            val cal = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.MILLISECOND, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.HOUR_OF_DAY, 0)
            }
            // The calendar is reused for the date, so the bound must be read out first.
            val tomorrow = cal.timeInMillis
            cal.time = date
            return tomorrow > cal.timeInMillis
        }

        /**
         * Maps the actual value to the evaluator's type names: Int, Double and BigDecimal read
         * "Number", JSONObject "Dict", JSONArray "Array", anything else its simple class name such
         * as "String". The Nothing return type means it never returns normally.
         */
        @JvmStatic
        fun throwWrongTypeException(functionName: String, args: List<Any?>, expected: B4.e_2, actual: Any): Nothing {
            val actualType = when (actual) {
                is Int, is Double, is BigDecimal -> "Number"
                is JSONObject -> "Dict"
                is JSONArray -> "Array"
                else -> actual.javaClass.simpleName
            }
            throwDictEvaluationFailure(
                functionName,
                "Incorrect value type: expected ${expected.`getTypeName$div_evaluable`()}, got $actualType.",
                args
            )
        }

        /**
         * cal2 holds the current time, so only the local year numbers are compared.
         */
        @JvmStatic fun isNotCurrentYear(date: Date): Boolean {
            val cal1 = Calendar.getInstance()
            val cal2 = Calendar.getInstance()
            cal1.time = date
            return cal1[Calendar.YEAR] != cal2[Calendar.YEAR]
        }

        /**
         * Null lists count as empty, and a call with no lists returns true.
         */
        @JvmStatic fun allEmpty(vararg lists: List<*>?): Boolean {
            for (c in lists) {
                if (c != null && !c.isEmpty()) return false
            }
            return true
        }

        /**
         * Compares local year and day-of-year, so 23:59 and 00:01 of the next day give false even
         * though they are two minutes apart.
         */
        @JvmStatic fun isSameDay(firstTimeMillis: Long, secondTimeMillis: Long): Boolean {
            val cal1 = Calendar.getInstance()
            val cal2 = Calendar.getInstance()
            cal1.timeInMillis = firstTimeMillis
            cal2.timeInMillis = secondTimeMillis
            return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
                    cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
        }

        /**
         * A transform takes precedence over the value's type. Null goes through
         * append(CharSequence?), which writes "null", and a Char is appended as a character rather
         * than as its number.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun StringBuilder.appendTo(x: Any?, transform: ((Any?) -> CharSequence)?) {
            when {
                transform != null -> append(transform(x))
                x == null || x is CharSequence -> append(x as CharSequence?)
                x is Char -> append(x)
                else -> append(x.toString())
            }
        }

        /**
         * Texts under 200 characters return as they are. For a 500-character text and position 100
         * the slice is [70, 130) wrapped in "....." on both sides; for position 10 the start is
         * negative, so the slice is [0, 40) with only a trailing ".....".
         */
        @JvmStatic
        fun CharSequence.abbreviateAround(errorPosition: Int): CharSequence {
            if (length < 200) return this
            if (errorPosition == -1) {
                val start = length - 60
                if (start <= 0) return this
                return "....." + subSequence(start, length).toString()
            }
            val start = errorPosition - 30
            val end = errorPosition + 30
            val prefix = if (start <= 0) "" else "....."
            val postfix = if (end >= length) "" else "....."
            return prefix + subSequence(if (start < 0) 0 else start, if (end > length) length else end).toString() + postfix
        }

        /**
         * Characters below '~' index the array by their code, and '~' or above give 0.
         */
        @JvmStatic
        val Char.byte: Byte
            get() = if (this < '~') S6.n_2.b[this.code] else 0

        /**
         * A null value maps to w_2.INSTANCE and any other value to a new t_2 built from it; b
         * receives the element first and the key second.
         */
        @JvmStatic
        fun z_2.putBooleanOrNull(key: String, value: Boolean?) {
            b(if (value == null) w_2.INSTANCE else t_2(value, false, null), key)
        }

        /**
         * Binder reports this process's own pid outside an incoming IPC call; only then is the own
         * package name passed, otherwise checkPermission looks the package up from the uid.
         */
        @JvmStatic
        fun checkCallingOrSelfPermission(context: Context, permission: String): Int {
            val packageName = if (Binder.getCallingPid() == Process.myPid()) context.packageName else null
            return checkPermission(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), packageName)
        }

        /**
         * The nullable value goes through R6.i_2.b before b receives it with the key.
         */
        @JvmStatic
        fun z_2.putString(key: String, value: String?) {
            b(R6.i_2.b(value), key)
        }

        /**
         * Throws only for null, with the given message; a non-null value passes without effect.
         */
        @JvmStatic
        fun requireNonNull(obj: Any?, message: String) {
            if (obj == null) throw NullPointerException(message)
        }

        /**
         * Values beyond the Int range, infinities included, clamp to its bounds. Math.round rounds
         * half up, so 2.5 gives 3 and -2.5 gives -2.
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun roundToInt(x: Double): Int =
            when {
                x.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
                x > Int.MAX_VALUE -> Int.MAX_VALUE
                x < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> Math.round(x).toInt()
            }

        /**
         * Math.round(Float) already saturates at the Int bounds, so only NaN needs its own case.
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun roundFloatToInt(x: Float): Int =
            when {
                x.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
                else -> Math.round(x)
            }

        // Returns 0 when granted, -1 when the permission is denied, -2 when the app op is denied.
        @JvmStatic
        fun checkPermission(context: Context, permission: String, pid: Int, uid: Int, packageName: String?): Int {
            // A failed runtime check returns -1 before any app-op lookup. When permissionToOp finds no
            // app op for the permission, that runtime check alone decides the result.
            if (context.checkPermission(permission, pid, uid) == -1) {
                return -1
            }
            // Reached only after the runtime check passes.
            val op = AppOpsManager.permissionToOp(permission) ?: return 0
            var pkg = packageName
            // Without a package name the first package registered for the uid is used, and a uid
            // with no packages is reported as denied.
            if (pkg == null) {
                val packages = context.packageManager.getPackagesForUid(uid)
                if (packages == null || packages.isEmpty()) {
                    return -1
                }
                pkg = packages[0]
            }
            val myUid = Process.myUid()
            val myPackageName = context.packageName
            val mode: Int
            // Both the uid and the package must match this app to take the self-check path.
            if (myUid == uid && Objects.equals(myPackageName, pkg)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val manager = context.getSystemService(AppOpsManager::class.java)
                    // On Android Q and later the op is checked without being recorded: first the
                    // caller's uid against pkg, then, only if that is allowed (0), the given uid
                    // against the op package name, so both must allow it.
                    var result = manager.checkOpNoThrow(op, Binder.getCallingUid(), pkg)
                    if (result == 0) {
                        result = manager.checkOpNoThrow(op, uid, context.opPackageName)
                    }
                    mode = result
                } else {
                    // Other cases note the op as a proxy for pkg, which records the access as well
                    // as returning its mode.
                    mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, pkg)
                }
            } else {
                mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, pkg)
            }
            // Any mode other than allowed (0) becomes -2.
            return if (mode != 0) -2 else 0
        }

        /**
         * NaN is rejected; infinities and out-of-range values saturate at the Long bounds through
         * Math.round.
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun roundToLong(x: Double): Long {
            if (x.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(x)
        }

        /**
         * Uses this process's own pid, uid and package, so checkPermission takes its self-check
         * branch.
         */
        @JvmStatic
        fun checkSelfPermission(context: Context, permission: String): Int =
            checkPermission(context, permission, Process.myPid(), Process.myUid(), context.packageName)

        /**
         * Counts UTF-8 bytes without encoding: "aé€" plus one emoji gives 1 + 2 + 3 + 4 = 10.
         */
        @JvmStatic
        fun String.utf8Length(): Long {
            val endIndex = length
            if (endIndex < 0) {
                throw IllegalArgumentException("endIndex < beginIndex: $endIndex < 0")
            }
            if (endIndex > length) {
                throw IllegalArgumentException("endIndex > string.length: $endIndex > $length")
            }

            var count = 0L

            var i = 0
            while (i < endIndex) {
                val ch = this[i]
                // One byte below U+0080, two below U+0800, three for any other character outside
                // the surrogate range.
                if (ch < '\u0080') {
                    count++
                } else if (ch < '\u0800') {
                    count += 2
                } else if (ch < '\ud800' || ch > '\udfff') {
                    count += 3
                } else {
                    val low = if (i + 1 < endIndex) this[i + 1] else '\u0000'
                    // ch above DBFF is a low surrogate met first, which also counts as lone.
                    if (ch > '\udbff' || low < '\udc00' || low > '\udfff') {
                        // a lone surrogate counts as one byte
                        count++
                        i++
                    } else {
                        count += 4
                        // A valid pair is one supplementary code point, four bytes, and both chars
                        // are consumed.
                        i += 2
                    }
                    continue
                }
                i++
            }
            return count
        }

        /**
         * Arguments pass in the order of the scope's data tag field a, the scope's log id, then
         * actionLogId.
         */
        @JvmStatic
        fun newActionLogEvent(scope: i4.m_2, actionLogId: String): i4.j_2 =
            i4.j_2(
                scope.getDataTag().a,
                scope.getLogId(),
                actionLogId
            )

        /**
         * Rebuilds the call text for the message: every arg after the dict, rendered by H_2.e,
         * inside "functionName(<dict>, " and ")".
         */
        @JvmStatic
        fun throwDictEvaluationFailure(functionName: String, message: String, args: List<Any?>): Nothing =
            B4.c_2.c(
                args.subList(1, args.size).joinToString(prefix = "$functionName(<dict>, ", postfix = ")", transform = H_2.e),
                message,
                null
            )

        /**
         * Multiplies when the source unit is at least the target unit and divides otherwise:
         * seconds to milliseconds gives 1000 per unit, so 2.5 becomes 2500.0; milliseconds to
         * seconds gets 0 from convert, so 1500.0 is divided by 1000 to give 1.5.
         */
        @JvmStatic
        fun convertDuration(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            val sourceInTargets = targetUnit.toTimeUnit().convert(1L, sourceUnit.toTimeUnit())
            if (sourceInTargets > 0L) {
                return value * sourceInTargets
            }
            // Here the target is the larger unit, so this convert yields how many sources make one
            // target.
            return value / sourceUnit.toTimeUnit().convert(1L, targetUnit.toTimeUnit())
        }

        @JvmStatic
        fun S6.a_2.throwNonFiniteValueDecoded(value: Number?): Nothing =
            S6.a_2.t(
                this,
                "Unexpected special floating-point value $value. By default, non-finite floating point values are prohibited because they do not conform JSON specification",
                0,
                "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'",
                2
            )

        /**
         * TimeUnit.convert truncates toward zero and saturates at the Long bounds, so 1500 ms
         * gives 1 s.
         */
        @JvmStatic
        fun convertDurationLong(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
            targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

        /**
         * A null type means the class discriminator was absent; otherwise the message names the
         * unregistered class and how to register it.
         */
        @JvmStatic
        fun throwUnregisteredSubclass(type: String?, baseClass: KClass<*>): Nothing {
            val classDiscriminatorHint = "in the scope of '${baseClass.simpleName}'"
            throw M6.i_2(
                if (type == null) {
                    "Class discriminator was missing and no default polymorphic serializers were registered $classDiscriminatorHint"
                } else {
                    "Class '$type' is not registered for polymorphic serialization $classDiscriminatorHint.\n" + "To be registered automatically, class '$type' has to be '@Serializable', and the base class '${baseClass.simpleName}' has to be sealed and '@Serializable'.\nAlternatively, register the serializer for '$type' explicitly in a corresponding SerializersModule."
                }
            )
        }

        /**
         * hypot works in double and avoids overflow in the intermediate squares before the result
         * is narrowed to Float.
         */
        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
            Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

        /**
         * Same wording as nonFiniteValueException, with the key added, returned as plain text
         * instead of an exception.
         */
        @JvmStatic
        fun nonFiniteValueMessage(value: Number?, key: String?, output: String): String =
            "Unexpected special floating-point value $value with key $key. By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
                "Current output: ${output.abbreviateAround(-1)}"

        // The dict is args[0] when dictFirst is set, otherwise args[1]; the remaining args form the property path.
        @JvmStatic
        fun getOptDictValue(args: List<Any?>, fallback: Any?, dictFirst: Boolean): Any? {
            var index = if (dictFirst) 0 else 1
            // A non-object in the dict slot returns the fallback at once.
            var dict = args[index] as? JSONObject ?: return fallback
            index++
            val lastIndex = args.size - 1
            // Walks every key except the last through nested objects, e.g. args [x, dict, "a",
            // "b"] with dictFirst false reads dict.a.b.
            while (index < lastIndex) {
                // A missing or non-object step returns the fallback.
                dict = dict.optJSONObject(args[index] as String) ?: return fallback
                index++
            }
            // A missing final key gives opt's null, not the fallback.
            return dict.opt(args.last() as String)
        }

        /**
         * Depth-first and pre-order: each node is handled before its children, and the first
         * matching branch wins. The container types call M, or g0 for p4.h_2, then recurse into
         * their children; the other listed types are handled without visiting children; unmatched
         * views call f0 and recurse only when they are ViewGroups.
         */
        @JvmStatic
        fun A5.e_2.visitViewTree(view: View) {
            when (view) {
                is D_2 -> {
                    M(view)
                    // The ViewGroup cast throws ClassCastException if such a view is not a
                    // ViewGroup.
                    for (child in (view as ViewGroup).children) visitViewTree(child)
                }
                is p4.i_2 -> {
                    M(view)
                    for (child in (view as ViewGroup).children) visitViewTree(child)
                }
                is p4.k_2 -> {
                    M(view)
                    for (child in (view as ViewGroup).children) visitViewTree(child)
                }
                is r_2 -> {
                    M(view)
                    for (child in (view as ViewGroup).children) visitViewTree(child)
                }
                is p4.t_2 -> {
                    M(view)
                    for (child in (view as ViewGroup).children) visitViewTree(child)
                }
                is p4.v_2 -> {
                    M(view)
                    for (child in (view as ViewGroup).children) visitViewTree(child)
                }
                is A_2 -> {
                    M(view)
                    for (child in (view as ViewGroup).children) visitViewTree(child)
                }
                is B_2 -> {
                    M(view)
                    for (child in (view as ViewGroup).children) visitViewTree(child)
                }
                is p4.h_2 -> {
                    g0(view)
                    for (child in (view as ViewGroup).children) visitViewTree(child)
                }
                is p4.x_2 -> M(view)
                is p4.j_2 -> M(view)
                is p4.n_2 -> M(view)
                is p4.q_2 -> M(view)
                is s_2 -> M(view)
                is p4.y_2 -> M(view)
                is p4.w_2 -> M(view)
                is p4.C_2 -> h0(view)
                else -> {
                    // Unmatched views are the only ones checked with is before recursing.
                    f0(view)
                    if (view is ViewGroup) {
                        for (child in view.children) visitViewTree(child)
                    }
                }
            }
        }

        /**
         * Mode 0 is the week range, 1 the month, 2 the quarter, and any other value, negative ones
         * included, the year.
         */
        @JvmStatic
        fun formatPeriodTitle(context: Context, date: Date, mode: Int): String {
            return when (mode) {
                0 -> formatWeekRange(context, date)
                1 -> formatMonthYear(date)
                2 -> formatQuarterRange(date)
                else -> formatYear(date)
            }
        }

        /**
         * Kotlin's withDefault consults the lambda only from getValue; plain get still returns
         * null for a missing key.
         */
        @JvmStatic
        fun Map<Any?, Any?>.withDefaultValue(defaultValue: (Any?) -> Any?): Map<Any?, Any?> =
            withDefault(defaultValue)

        /**
         * Uses the current month and year at midnight; the lenient calendar rolls overflow, so day
         * 0 gives the last day of the previous month.
         */
        @JvmStatic
        fun formatDayOfMonth(day: Int): String {
            val cal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                set(Calendar.DAY_OF_MONTH, day)
            }
            val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd MMM yyyy")
            return SimpleDateFormat(pattern, Locale.getDefault()).format(cal.time)
        }

        /**
         * The current instant, read through the default-zone calendar.
         */
        @JvmStatic fun now(): Date = Calendar.getInstance().time

        /** False when the date falls on today's local calendar day. */
        @JvmStatic fun isNotToday(date: Date): Boolean = !isSameDay(date.time, System.currentTimeMillis())

        /** Today at 12:00:00.000 local time. */
        @JvmStatic fun noonMillis(): Long {
            val cal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 12)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return cal.timeInMillis
        }

        /**
         * The calendar's own time zone is not used; only its instant is compared, in the default
         * time zone.
         */
        @JvmStatic fun isSameDay(cal: Calendar, timeMillis: Long): Boolean = isSameDay(cal.timeInMillis, timeMillis)

        /** The current time with two fields set, e.g. calendarWith(HOUR_OF_DAY, 0, MINUTE, 0). */
        @JvmStatic fun calendarWith(field1: Int, value1: Int, field2: Int, value2: Int): Calendar {
            // Fields are set in order, so if field2 equals field1 the second value wins.
            val cal = Calendar.getInstance()
            cal.set(field1, value1)
            cal.set(field2, value2)
            return cal
        }

        /**
         * Trả về thời điểm start của ngày kế tiếp
         */
        @JvmStatic fun startOfNextDayMillisLogged(date: Date): Long {
            val cal = Calendar.getInstance().apply {
                time = date
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            cal.add(Calendar.DAY_OF_MONTH, 1)
            // Writes the computed date to the debug log before returning the same value
            // startOfNextDayMillis gives.
            android.util.Log.d("asd", cal.time.toString())
            return cal.timeInMillis
        }

        /**
         * Returns the last day of the date's month at 00:00, e.g. 2024-02-10 becomes 2024-02-29
         * via 2024-03-01.
         */
        @JvmStatic
        fun lastDayOfMonth(date: Date): Date {
            val cal = Calendar.getInstance().apply {
                time = date
                set(Calendar.DAY_OF_MONTH, 1) // reset về ngày 1
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            cal.add(Calendar.MONTH, 1) // nhảy sang tháng sau
            cal.add(Calendar.DAY_OF_MONTH, -1) // lùi 1 ngày
            return cal.time
        }
    }
}
