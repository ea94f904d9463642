package tony.expance.manager.Utility;

import app.date.DateUtils;

import app.model.UserProfile;

import app.model.OrderDetail;


import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import tony.expance.manager.Database.AppDatabaseObject;

/**
 * For each event, inserts one item per occurrence due from the last processed day through today,
 * without passing the end date. It then stores the last occurrence, or deletes the event once its
 * series is over, and reschedules for just after midnight.
 */
public class RecurringWorker extends Worker {
    public RecurringWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        AppDatabaseObject db = AppDatabaseObject.getInstance(getApplicationContext());
        List<OrderDetail> events = db.recurringDao().getAll();
        for (OrderDetail event : events) {
            Calendar cal = Calendar.getInstance();
            long lastMillis = event.lastDate.getTime();
            // A positive date resumes from the last generated occurrence. Otherwise generation
            // starts at startDate. The time is cleared below so steps land on midnight.
            cal.setTime(lastMillis > 0 ? event.lastDate : event.startDate);
            // Comparisons add isSameDayAs checks, so an occurrence falling on today still counts
            // as due.
            long todayMillis = DateUtils.noonMillis();
            long endMillis = event.repeatEnd.getTime();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            String title = event.title;
            String note = event.note;
            int interval = event.repeatInterval;
            int type = event.type;
            long amount = event.amount;
            int accountId = event.accountId;
            int categoryId = event.categoryId;
            int walletId = event.walletId;

            // Every interval days. interval must be positive. With 0, cal never advances and the
            // loop never ends.
            if (event.repeatType == 1) {
                while (true) {
                    if (lastMillis <= 0 || (cal.getTime().getTime() > lastMillis)&&(!DateUtils.isSameDay(cal, lastMillis))) {
                        if (cal.getTime().getTime() >= todayMillis&&!DateUtils.isSameDay(cal, todayMillis)
                                || endMillis != 0 && cal.getTime().getTime() >= endMillis&&(!DateUtils.isSameDay(cal, endMillis))) {
                            // cal has passed today or the end date, stop further processing
                            break;
                        }
                        lastMillis = cal.getTime().getTime();
                        saveOccurrence(title, note, amount, cal.getTime(), type, accountId, categoryId, walletId);
                    }
                    cal.add(Calendar.DATE, interval);
                }
            } else if (event.repeatType == 2) {
                // Every interval weeks. weekPattern needs 7 characters, Sunday first, with '1'
                // marking a chosen day. At least one '1' is required, or exit is never set and the
                // loop never ends. Weeks run from Sunday here, whatever the locale, so the days
                // are met in date order.
                cal.setFirstDayOfWeek(Calendar.SUNDAY);
                while (true) {
                    boolean exit = false;
                    cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    for (int i = 0; i < 7; i++) {
                        cal.set(Calendar.DAY_OF_WEEK,i+1);
                        if (event.repeatDays.charAt(i)=='1'){
                            // Chosen days on or before the last saved one are skipped. Days up to
                            // today and the end date are saved.
                            if (lastMillis != 0) {
                                if (cal.getTime().getTime() <= lastMillis || DateUtils.isSameDay(cal, lastMillis)) {
                                    // already handled, check the next day of the week
                                    continue;
                                }
                                if ((cal.getTime().getTime() < todayMillis || DateUtils.isSameDay(cal, todayMillis))
                                        && (endMillis == 0 || cal.getTime().getTime() < endMillis || DateUtils.isSameDay(cal, endMillis))) {
                                    lastMillis = cal.getTime().getTime();
                                    saveOccurrence(title, note, amount, cal.getTime(), type, accountId, categoryId, walletId);
                                    continue;
                                }
                            }
                            else if (cal.getTime().getTime() < todayMillis || DateUtils.isSameDay(cal, todayMillis)) {
                                if (cal.getTime().getTime() <= event.startDate.getTime()&&(!DateUtils.isSameDay(cal.getTime().getTime(), event.startDate.getTime()))) {
                                    // before the start date, check the next day of the week
                                    continue;
                                }
                                if (endMillis == 0 || cal.getTime().getTime() < endMillis || DateUtils.isSameDay(cal, endMillis)) {
                                    lastMillis = cal.getTime().getTime();
                                    saveOccurrence(title, note, amount, cal.getTime(), type, accountId, categoryId, walletId);
                                    continue;
                                }
                            }
                            // cal has passed today or the end date, stop further processing
                            exit = true;
                            break;
                        }
                    }
                    if (exit) break;
                    cal.add(Calendar.WEEK_OF_YEAR, interval);
                }

            } else if (event.repeatType == 3) {
                // Monthly, every interval months. dayOfMonthMode 1 means the last day of each
                // month. Otherwise the day of the start date is used.
                while (true) {
                    if(event.monthMode == 1)
                    {
                        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    }
                    else
                    {
                        Calendar dayCalendar = Calendar.getInstance();
                        dayCalendar.setTime(event.startDate);
                        cal.set(Calendar.DAY_OF_MONTH, dayCalendar.get(Calendar.DAY_OF_MONTH));
                    }
                    if (lastMillis == 0) {
                        if (cal.getTime().getTime() >= todayMillis && !DateUtils.isSameDay(cal, todayMillis)
                                || endMillis != 0 && cal.getTime().getTime() >= endMillis&&(!DateUtils.isSameDay(cal, endMillis))) {
                            // cal has passed today or the end date, stop further processing
                            break;
                        }
                        lastMillis = cal.getTime().getTime();
                        saveOccurrence(title, note, amount, cal.getTime(), type, accountId, categoryId, walletId);
                    } else {
                        if (cal.getTime().getTime() > lastMillis&&(!DateUtils.isSameDay(cal, lastMillis))) {
                            if (cal.getTime().getTime() >= todayMillis&&(!DateUtils.isSameDay(cal, todayMillis))
                                    || endMillis != 0 && cal.getTime().getTime() >= endMillis&&(!DateUtils.isSameDay(cal, endMillis))) {
                                // cal has passed today or the end date, stop further processing
                                break;
                            }
                            lastMillis = cal.getTime().getTime();
                            saveOccurrence(title, note, amount, cal.getTime(), type, accountId, categoryId, walletId);
                        }
                    }

                    if (event.monthMode == 0) {
                        int currentDay = cal.get(Calendar.DAY_OF_MONTH);

                        // Example: starting on the 31st with interval 1, the day is set to 1 and
                        // February is skipped because its maximum is below 31. The next occurrence
                        // is March 31.
                        if (currentDay != 31&&currentDay != 30&&currentDay != 29) {
                            // Current day is safe, proceed normally by adding the interval.
                            cal.add(Calendar.MONTH, event.repeatInterval);
                        } else {
                            // On an "unsafe" day (29, 30 or 31). Skip months
                            // that don't have the required day, then find the next valid month.
                            cal.set(Calendar.DAY_OF_MONTH, 1); // Reset day to 1 to allow month addition.
                            do {
                                cal.add(Calendar.MONTH, event.repeatInterval);
                            } while (cal.getActualMaximum(Calendar.DAY_OF_MONTH) < currentDay);
                            cal.set(Calendar.DAY_OF_MONTH, currentDay);
                        }
                    } else {
                        // add clamps to the new month's length, and the top of the loop then moves
                        // to that month's last day.
                        cal.add(Calendar.MONTH, event.repeatInterval);
                    }
                }
            } else {
                // Yearly, every interval years.
                while (true) {
                    if(lastMillis == 0)
                    {
                        if (cal.getTime().getTime() >= todayMillis&& !DateUtils.isSameDay(cal, todayMillis)
                                || endMillis != 0 && cal.getTime().getTime() >= endMillis&&(!DateUtils.isSameDay(cal.getTime().getTime(), event.repeatEnd.getTime()))) {
                            // cal has passed today or the end date, stop further processing
                            break;
                        }
                        lastMillis = cal.getTime().getTime();
                        saveOccurrence(title, note, amount, cal.getTime(), type, accountId, categoryId, walletId);
                    }
                    else {
                        if (cal.getTime().getTime() > lastMillis&&(!DateUtils.isSameDay(cal, lastMillis))) {
                            if (cal.getTime().getTime() >= todayMillis&&!DateUtils.isSameDay(cal, todayMillis)
                                    || endMillis != 0 && cal.getTime().getTime() >= endMillis&&(!DateUtils.isSameDay(cal, endMillis))) {
                                // cal has passed today or the end date, stop further processing
                                break;
                            }
                            lastMillis = cal.getTime().getTime();
                            saveOccurrence(title, note, amount, cal.getTime(), type, accountId, categoryId, walletId);
                        }
                    }
                    // add on February 29 lands on February 28 in a non-leap year. The loop keeps
                    // adding interval years until February has 29 days. With interval 1, it steps
                    // over three non-leap years.
                    if (cal.get(Calendar.DAY_OF_MONTH) == 29) {
                        // Skip years in which February has no 29th
                        cal.add(Calendar.YEAR, interval);
                        if(cal.get(Calendar.MONTH) == Calendar.FEBRUARY&&cal.getActualMaximum(Calendar.DAY_OF_MONTH) < 29)
                        {
                            while (true)
                            {
                                cal.add(Calendar.YEAR, interval);
                                if(cal.get(Calendar.MONTH) != Calendar.FEBRUARY)
                                {
                                    cal.set(Calendar.DAY_OF_MONTH , 29);
                                    break;
                                }
                                if(cal.getActualMaximum(Calendar.DAY_OF_MONTH) < 29)
                                {
                                    continue;
                                }
                                break;

                            }
                            cal.set(Calendar.DAY_OF_MONTH , 29);
                        }
                    }
                    else {
                        cal.add(Calendar.YEAR, interval);
                    }
                }
            }

            // cal now holds the first occurrence that was not saved. If it lies past the end date,
            // the series is finished. Otherwise lastMillis lets the next run resume after it.
            if (endMillis != 0 && cal.getTime().getTime() > endMillis&& !DateUtils.isSameDay(cal, endMillis)) {
                AppDatabaseObject.getInstance(getApplicationContext()).recurringDao()
                        .deleteById(event.id);
            } else {
                AppDatabaseObject.getInstance(getApplicationContext()).recurringDao()
                        .updateLastMillis(event.id, lastMillis);
            }
        }
        WorkManagerImpl scheduler = WorkManagerImpl.getInstance(getApplicationContext());
        String tags  = "DailyWorker";
        // Cancelling pending runs with this tag leaves only the request queued below.
        scheduler.cancelAllWorkByTag(tags);
        // Next run shortly after midnight tomorrow
        Calendar nextRun = Calendar.getInstance();
        long now = nextRun.getTime().getTime();
        // Next run at 00:00:05 tomorrow. At 22:00 the delay is 2 h 5 s, which is 7,205,000 ms.
        // Milliseconds are left unchanged and cancel out in the difference.
        nextRun.set(Calendar.HOUR_OF_DAY, 0);
        nextRun.set(Calendar.SECOND, 5);
        nextRun.set(Calendar.MINUTE, 0);
        nextRun.add(Calendar.DATE, 1);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RecurringWorker.class).addTag(tags).setInitialDelay(nextRun.getTime().getTime() - now, TimeUnit.MILLISECONDS).build();
        scheduler.enqueue(request);
        return Result.success();
    }

    /** Queues the first run, which books what is due and then schedules the daily chain (called at the app's start). */
    public static void schedule(Context context) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RecurringWorker.class).addTag("DailyWorker").build();
        WorkManager.getInstance(context).enqueueUniqueWork("DailyWorker", ExistingWorkPolicy.KEEP, request);
    }

    /**
     * Books one occurrence on date: a transaction with the item's title, note, amount, type,
     * account, category and wallet.
     */
    public final void saveOccurrence(String title, String note, long amount, Date date, int type, int accountId, int categoryId, int walletId) {
        // Each call starts a new executor, shut down once its insert is done. The insert runs off
        // the worker thread and may finish after doWork returns, and inserts from separate calls
        // have no fixed order.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // Build and insert the item into the database.
            UserProfile transaction = new UserProfile(
                    title,
                    note,
                    amount,
                    date,
                    type,
                    accountId,
                    categoryId,
                    0,
                    walletId,
                    -1,
                    0L,
                    0,
                    0,
                    0
            );
            AppDatabaseObject.getInstance(getApplicationContext()).transactionDao().insert(transaction);
        });
        executor.shutdown();
    }
}
