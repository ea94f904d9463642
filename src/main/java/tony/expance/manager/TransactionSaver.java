/*
 * Saves the transaction assembled on a CreateTransaction screen. It applies the amount to wallet,
 * account and budget balances according to transactionType, inserts the record, adds a linked fee
 * expense for transfers and stores tags. It then back-fills recurring occurrences due by today and
 * may register a recurring schedule. All input comes from the activity's fields, and some results
 * are written back before the record is built. The database work runs on the thread that calls
 * run; only the final notification and finish are posted to the UI thread.
 */
package tony.expance.manager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.categories.Categories;
import storage.dao.ItemDao;
import app.model.TrackEntry;
import app.model.ProductRecord;
import app.model.OrderDetail;
import app.model.ScheduleSpan;
import app.model.UserProfile;
import app.model.NamedCount;
import app.prefs.Preferences;
import helper.TransactionEvents;
import app.finance.WalletItem;
import app.date.DateUtils;
import tony.expance.manager.Database.AppDatabaseObject;
import util.StringUtils;

public final class TransactionSaver implements Runnable {
    /**
     * The screen whose fields supply every value. run also writes counterAccountId, counterAmount,
     * amount and repeatPending back to it.
     */
    public final CreateTransaction transaction;

    @Override
    public final void run() {
        CreateTransaction activity = this.transaction;
        AppDatabaseObject database = AppDatabaseObject.getInstance(activity.getApplicationContext());
        String title = StringUtils.trimmed(activity.title);
        String notes = StringUtils.trimmed(activity.notes);
        // The current account from Preferences. It owns the new record and is the account whose
        // total changes for types 0 and 1.
        int accountId = Preferences.getCurrentId(activity.getApplicationContext());
        int transactionType = activity.transactionType;
        int categoryId;
        int subcategoryId;
        // Type 0 adds the amount to the chosen wallet. Its counter fields are cleared, so the
        // record stores -1 as the second wallet and no counter amount.
        if (transactionType == 0) {
            categoryId = activity.categoryId;
            subcategoryId = activity.subcategoryId;
            ProductRecord wallet = database.walletDao().getById(activity.selectedAccountId);
            wallet.balance += activity.amount;
            database.walletDao().update(wallet);
            // The account total only follows wallets that are not excluded. Excluded wallets
            // change on their own.
            if (wallet.excluded == 0) {
                TrackEntry account = database.accountDao().getById(accountId);
                account.balance += activity.amount;
                database.accountDao().update(account);
            }
            activity.counterAccountId = -1;
            activity.counterAmount = 0L;
        } else if (transactionType == 1) {
            categoryId = activity.expenseCategoryId;
            subcategoryId = activity.expenseSubcategoryId;
            ProductRecord wallet = database.walletDao().getById(activity.selectedAccountId);
            wallet.balance -= activity.amount;
            database.walletDao().update(wallet);
            if (wallet.excluded == 0) {
                TrackEntry account = database.accountDao().getById(accountId);
                account.balance -= activity.amount;
                database.accountDao().update(account);
            }
            // Every budget of this category grows by the positive amount. This
            // happens before the amount is negated below.
            for (ScheduleSpan budget : database.budgetDao()
                    .getByIds(accountId, database.budgetDao().getIdsByCategory(categoryId))) {
                budget.spent += activity.amount;
                database.budgetDao().update(budget);
            }
            activity.counterAccountId = -1;
            activity.counterAmount = 0L;
            // Negated only after the wallet, account and budget updates, which all need the
            // positive value. The record and any recurring item then store the amount as negative.
            activity.amount = -activity.amount;
        } else {
            // Type 2 moves amount out of wallet counterAccountId and counterAmount into
            // selectedAccountId. Any other type changes no balance. Both cases save with category
            // and subcategory 0.
            if (transactionType == 2) {
                // A non-zero counterAmount is used as given. Zero means it must be derived from
                // the exchange rates.
                if (activity.counterAmount == 0L) {
                    WalletItem targetRate = null;
                    WalletItem sourceRate = null;
                    // Both rates are found by wallet id in one pass. An id with no entry leaves
                    // its rate null.
                    for (WalletItem rate : activity.exchangeRates) {
                        int walletId = rate.id;
                        if (activity.selectedAccountId == walletId) {
                            targetRate = rate;
                        }
                        if (activity.counterAccountId == walletId) {
                            sourceRate = rate;
                        }
                    }
                    float targetValue;
                    float sourceValue;
                    if (targetRate != null && sourceRate != null) {
                        targetValue = targetRate.rate;
                        sourceValue = sourceRate.rate;
                    } else {
                        // Without both rates the amount is moved one to one (0/0 would give NaN).
                        targetValue = 1.0F;
                        sourceValue = 1.0F;
                    }
                    // Converts the amount into the currency of the receiving wallet
                    BigDecimal bigDecimal = new BigDecimal(activity.amount)
                            .multiply(new BigDecimal(sourceValue / targetValue))
                            .setScale(0, RoundingMode.DOWN);
                    // Example: amount 1000 with source rate 1.5 and target rate 3.0 gives 1000 ×
                    // 0.5 = 500. Fractions are cut toward zero, so 999 gives 499. A zero result is
                    // rebuilt as a plain zero, and other results lose trailing zeros.
                    BigDecimal bigDecimal2 = bigDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                            : bigDecimal.stripTrailingZeros();
                    // Prints a plain whole number with no grouping in an English locale, so
                    // Long.parseLong can read it even when stripTrailingZeros left a form such as
                    // 5E+2.
                    DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
                    numberFormat.toLocalizedPattern();
                    numberFormat.setMaximumFractionDigits(0);
                    numberFormat.setMinimumFractionDigits(0);
                    numberFormat.setGroupingUsed(false);
                    activity.counterAmount = Long.parseLong(numberFormat.format(bigDecimal2));
                }
                // The source is charged the original amount and the target credited the converted
                // counterAmount, so with different rates the two wallets change by different
                // numbers.
                ProductRecord source = database.walletDao().getById(activity.counterAccountId);
                source.balance -= activity.amount;
                database.walletDao().update(source);
                ProductRecord target = database.walletDao().getById(activity.selectedAccountId);
                target.balance += activity.counterAmount;
                database.walletDao().update(target);
                // accountId is the id of the account that owns the balance.
                int sourceAccountId = source.accountId;
                int targetAccountId = target.accountId;
                // Within one account, only a move between an included and an excluded wallet
                // changes the account total. Moves 0→0 and 1→1 leave it as it is.
                if (sourceAccountId == targetAccountId) {
                    // Inside one account, moving from an included to an excluded wallet removes
                    // amount from the total. The reverse adds counterAmount, the value the
                    // receiving wallet gained.
                    if (source.excluded == 0 && target.excluded == 1) {
                        TrackEntry account = database.accountDao().getById(accountId);
                        account.balance = account.balance - activity.amount;
                        database.accountDao().update(account);
                    } else if (source.excluded == 1 && target.excluded == 0) {
                        TrackEntry account = database.accountDao().getById(accountId);
                        account.balance = account.balance + activity.counterAmount;
                        database.accountDao().update(account);
                    }
                } else {
                    // Across accounts each side is handled on its own. An included source lowers
                    // its account by amount, an included target raises its account by
                    // counterAmount, and excluded wallets leave their account's total as it is.
                    if (source.excluded == 0) {
                        TrackEntry sourceAccount = database.accountDao().getById(sourceAccountId);
                        sourceAccount.balance -= activity.amount;
                        database.accountDao().update(sourceAccount);
                    }
                    if (target.excluded == 0) {
                        TrackEntry targetAccount = database.accountDao().getById(targetAccountId);
                        targetAccount.balance = targetAccount.balance + activity.counterAmount;
                        database.accountDao().update(targetAccount);
                    }
                }
            }
            categoryId = 0;
            subcategoryId = 0;
        }
        ItemDao repository = database.transactionDao();
        int type = activity.transactionType;
        // For transfers the record's first wallet slot holds the source and the second the target.
        // Other types store the chosen wallet first and counterAccountId second. For type 1 the
        // amount is already negative here.
        UserProfile record = new UserProfile(title, notes, activity.amount, activity.date, type,
                accountId, categoryId, 0, type == 2 ? activity.counterAccountId : activity.selectedAccountId,
                type == 2 ? activity.selectedAccountId : activity.counterAccountId, activity.counterAmount, 0, 0,
                subcategoryId);
        // The returned row id is narrowed to int and used as the key for the fee link and for the
        // tags.
        int transactionId = (int) repository.insert(record);
        // A transfer fee is stored as a separate expense linked to the transfer
        if (activity.transactionType == 2 && activity.feeCheckBox.isChecked()
                && activity.fee > 0L) {
            // A fee needs a fee category for the current account. When getFeeCategory returns 0,
            // the fee is skipped and the transfer is kept without it.
            int feeCategoryId = database.categoryItemDao().getFeeCategory(accountId);
            if (feeCategoryId != 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(activity.date);
                // The fee is dated one second after the transfer.
                calendar.add(Calendar.SECOND, 1);
                // The fee is stored as a type 1 record with a negative amount on the source
                // wallet, under the fee category, titled from a string resource.
                int feeId = (int) database.transactionDao()
                        .insert(new UserProfile(activity.getResources().getString(2131952520), "",
                                -activity.fee, calendar.getTime(), 1, accountId, feeCategoryId, 0,
                                activity.counterAccountId, 0, 0L, 0, 0, 0));
                // The transfer is re-read after both inserts so that its linkedId can point to
                // the fee's id.
                UserProfile saved = database.transactionDao().getById(transactionId);
                saved.linkedId = feeId;
                database.transactionDao().update(saved);
            }
        }
        // Each tag becomes one row pairing its text with the new transaction id. An empty list
        // adds none.
        for (int index = 0; index < activity.tags.size(); index++) {
            database.transactionDao().insertTag(new NamedCount(activity.tags.get(index), transactionId));
        }
        // Transfers never repeat. For other types with a pending repeat, the occurrences due so
        // far are written first and a schedule may follow.
        if (activity.transactionType != 2 && activity.repeatPending) {
            // The checks below treat an endMillis of 0 as having no end limit.
            long endMillis = Categories.calculateEndMillis(activity.repeatCount, activity.repeatType,
                    activity.repeatInterval, activity.repeatLimit, activity.monthMode, activity.weekdayMask,
                    activity.date, activity.repeatEndDate);
            Date date = activity.date;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // lastMillis starts at the saved transaction's own time and the calendar at midnight
            // of its day. Only days after lastMillis's day are written, so the original is not
            // duplicated.
            long lastMillis = date.getTime();
            // A candidate is due when it falls before nowMillis or on the same day.
            long nowMillis = DateUtils.noonMillis();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            int repeatType = activity.repeatType;
            // Adds the occurrences that already fell due between the start date and now
            scheduling: {
                // Type 1 steps repeatInterval days. Example: start on day 1, interval 3, today day
                // 8: occurrences on days 4 and 7, then day 10 is past today and ends the loop.
                if (repeatType == 1) {
                    while (true) {
                        if (calendar.getTime().getTime() > lastMillis
                                && !DateUtils.isSameDay(calendar, lastMillis)) {
                            if (calendar.getTime().getTime() >= nowMillis
                                    && !DateUtils.isSameDay(calendar, nowMillis)) {
                                break;
                            }
                            if (endMillis != 0L && calendar.getTime().getTime() >= endMillis
                                    && !DateUtils.isSameDay(calendar, endMillis)) {
                                break;
                            }
                            lastMillis = calendar.getTime().getTime();
                            activity.addOccurrence(title, notes, calendar.getTime(), accountId, categoryId,
                                    subcategoryId);
                        }
                        calendar.add(Calendar.DATE, activity.repeatInterval);
                    }
                } else {
                    if (repeatType == 2) {
                        long previousMillis = 0L;
                        boolean found = false;
                        while (true) {
                            // Each pass scans a week from Sunday. weekdayMask holds one character
                            // per day from Sunday, and '1' marks an enabled day.
                            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                            int day = 0;
                            while (day < 7) {
                                int weekday = day + 1;
                                calendar.set(Calendar.DAY_OF_WEEK, weekday);
                                // Days that are disabled, or not after lastMillis's day, are
                                // skipped.
                                if (activity.weekdayMask.charAt(day) != '1'
                                        || calendar.getTime().getTime() <= lastMillis
                                        || DateUtils.isSameDay(calendar, lastMillis)) {
                                    day = weekday;
                                    continue;
                                }
                                // The first day that passes is handled once. It is added if due by
                                // today and not past the end. Either way, found ends the whole
                                // scan, so this branch writes at most one occurrence.
                                if (calendar.getTime().getTime() < nowMillis
                                        || DateUtils.isSameDay(calendar, nowMillis)) {
                                    if (endMillis != 0L && calendar.getTime().getTime() >= endMillis
                                            && !DateUtils.isSameDay(calendar, endMillis)) {
                                        // A day past the end puts lastMillis back to
                                        // previousMillis, which is 0 if nothing was added.
                                        lastMillis = previousMillis;
                                    } else {
                                        lastMillis = calendar.getTime().getTime();
                                        activity.addOccurrence(title, notes, calendar.getTime(), accountId,
                                                categoryId, subcategoryId);
                                    }
                                    previousMillis = lastMillis;
                                }
                                found = true;
                                break;
                            }
                            if (found) {
                                break scheduling;
                            }
                            // Moves repeatInterval weeks ahead.
                            calendar.add(Calendar.WEEK_OF_YEAR, activity.repeatInterval);
                        }
                    }
                    // Type 3 steps months. With monthMode 1, each candidate is moved to the last
                    // day of its month, so the series follows month ends whatever their length.
                    if (repeatType == 3) {
                        while (true) {
                            if (activity.monthMode == 1) {
                                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                            }
                            if (calendar.getTime().getTime() > lastMillis
                                    && !DateUtils.isSameDay(calendar, lastMillis)) {
                                if (calendar.getTime().getTime() >= nowMillis
                                        && !DateUtils.isSameDay(calendar, nowMillis)) {
                                    break;
                                }
                                if (endMillis != 0L && calendar.getTime().getTime() >= endMillis
                                        && !DateUtils.isSameDay(calendar, endMillis)) {
                                    break;
                                }
                                lastMillis = calendar.getTime().getTime();
                                activity.addOccurrence(title, notes, calendar.getTime(), accountId, categoryId,
                                        subcategoryId);
                            }
                            if (activity.monthMode == 0) {
                                int dayOfMonth = calendar.get(Calendar.DATE);
                                // Days up to 28 exist in every month, so the month can simply be
                                // added.
                                if (dayOfMonth != 31 && dayOfMonth != 30 && dayOfMonth != 29) {
                                    calendar.add(Calendar.MONTH, activity.repeatInterval);
                                    continue;
                                }
                                // Late days skip the months that are too short for them
                                calendar.set(Calendar.DATE, 1);
                                // Setting day 1 first stops Calendar.add from clamping to a
                                // shorter month. Example: the 31st followed by a 30-day month
                                // drops to day 1 and adds a month. That month has only 30 days, so
                                // another month is added, and day 31 is set there.
                                do {
                                    calendar.add(Calendar.MONTH, activity.repeatInterval);
                                } while (calendar.getActualMaximum(Calendar.DATE) < dayOfMonth);
                                calendar.set(Calendar.DATE, dayOfMonth);
                                continue;
                            }
                            calendar.add(Calendar.MONTH, activity.repeatInterval);
                        }
                    } else {
                        // Any other repeatType steps years. A 29th keeps its day: Calendar.add
                        // turns 29 February into 28 February, so years are added until February
                        // has 29 days again and the day is set back to 29.
                        while (true) {
                            if (calendar.getTime().getTime() > lastMillis
                                    && !DateUtils.isSameDay(calendar, lastMillis)) {
                                if (calendar.getTime().getTime() >= nowMillis
                                        && !DateUtils.isSameDay(calendar, nowMillis)) {
                                    break;
                                }
                                if (endMillis != 0L && calendar.getTime().getTime() >= endMillis
                                        && !DateUtils.isSameDay(calendar, endMillis)) {
                                    break;
                                }
                                lastMillis = calendar.getTime().getTime();
                                activity.addOccurrence(title, notes, calendar.getTime(), accountId, categoryId,
                                        subcategoryId);
                            }
                            if (calendar.get(Calendar.DATE) == 29) {
                                calendar.add(Calendar.YEAR, activity.repeatInterval);
                                if (calendar.get(Calendar.MONTH) == Calendar.FEBRUARY && calendar.getActualMaximum(Calendar.DATE) < 29) {
                                    do {
                                        calendar.add(Calendar.YEAR, activity.repeatInterval);
                                    } while (calendar.get(Calendar.MONTH) == Calendar.FEBRUARY && calendar.getActualMaximum(Calendar.DATE) < 29);
                                    calendar.set(Calendar.DATE, 29);
                                }
                                continue;
                            }
                            calendar.add(Calendar.YEAR, activity.repeatInterval);
                        }
                    }
                }
            }
            // calendar now holds the first candidate not written. If it lies past the end day, the
            // series is complete and repeatPending is cleared. With no end date the repeat stays
            // pending.
            if (endMillis != 0L) {
                if (calendar.getTime().getTime() > endMillis && !DateUtils.isSameDay(calendar, endMillis)) {
                    activity.repeatPending = false;
                }
            } else {
                activity.repeatPending = true;
            }
            if (activity.repeatPending) {
                int scheduleType = activity.transactionType;
                // A repeatType of 0 never creates a schedule, even when pending.
                if (activity.repeatType != 0) {
                    AppDatabaseObject scheduleDatabase = AppDatabaseObject.getInstance(activity.getApplicationContext());
                    // The end is computed again with the same inputs as endMillis. The schedule
                    // stores it, the start date and lastMillis, the last day already written.
                    long scheduleEndMillis = Categories.calculateEndMillis(activity.repeatCount, activity.repeatType,
                            activity.repeatInterval, activity.repeatLimit, activity.monthMode, activity.weekdayMask,
                            activity.date, activity.repeatEndDate);
                    Calendar scheduleCalendar = Calendar.getInstance();
                    scheduleCalendar.setTimeInMillis(scheduleEndMillis);
                    Date endDate = scheduleCalendar.getTime();
                    scheduleCalendar.setTimeInMillis(lastMillis);
                    scheduleDatabase.recurringDao()
                            .insert(new OrderDetail(title, notes, scheduleType, activity.repeatType,
                                    activity.monthMode, activity.weekdayMask, activity.repeatInterval,
                                    activity.amount, activity.date, endDate, scheduleCalendar.getTime(),
                                    Preferences.getCurrentId(activity.getApplicationContext()),
                                    categoryId, activity.selectedAccountId, -1, 0L, 0, subcategoryId));
                }
            }
        }
        // Notifying listeners and finishing the screen touch the UI, so they are posted to the UI
        // thread after all the database writes above have returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                TransactionSaver saver = TransactionSaver.this;
                TransactionEvents.onTransactionSaved(saver.transaction);
                saver.transaction.finish();
            }
        });
    }

    public TransactionSaver(CreateTransaction transaction) {
        this.transaction = transaction;
    }

}
