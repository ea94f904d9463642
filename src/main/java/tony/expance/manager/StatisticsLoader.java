/*
 * Background job that computes per-category totals and percentages for the StatisticPie screen and
 * hands them to its adapter on the UI thread. With both bounds zero it shows the database's
 * all-time category stats as returned. Otherwise it loads stats for the range, merges in recurring
 * items that occur inside it, computes each entry's share of the total and sorts by that share,
 * largest first. The list is published only after all these updates, so the adapter receives it
 * fully built.
 */
package tony.expance.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import adapters.CategoryStatAdapter;
import app.numbers.NumberSentinels;
import app.categories.Categories;
import models.CategoryStat;
import models.RecurringItem;
import app.finance.Transaction;
import tony.expance.manager.Database.AppDatabaseObject;
import app.prefs.Preferences;

public final class StatisticsLoader implements Runnable {
    public final StatisticPie activity;
    public final long fromTime;
    public final long toTime;
    public final int type;

    @Override
    public final void run() {
        StatisticPie activity = this.activity;
        AppDatabaseObject database = AppDatabaseObject.getInstance(activity.getApplicationContext());
        long fromTime = this.fromTime;
        int type = this.type;
        // Both bounds zero means no range, so the stats come straight from the query without
        // recurring items or percent computation here.
        if (fromTime == 0 && this.toTime == 0) {
            List result = database.transactionDao().getCategoryStats(Preferences.getCurrentId(activity.getApplicationContext()), type);
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    CategoryStatAdapter adapter = StatisticsLoader.this.activity.adapter;
                    adapter.items = result;
                    adapter.notifyDataSetChanged();
                }
            });
            return;
        }
        ArrayList list = database.transactionDao().getCategoryStatsBetween(Preferences.getCurrentId(activity.getApplicationContext()), this.type, this.fromTime, this.toTime);
        // items is the same list object as list, so the merging and sorting below show up in what
        // the UI thread receives.
        List items = list;
        // Add the recurring amounts that fall inside the range to their category totals
        nextItem: for (RecurringItem item : (ArrayList<RecurringItem>) database.recurringDao().listAll(Preferences.getCurrentId(activity.getApplicationContext()))) {
            // Only recurring items with status 1 whose type matches the requested one are counted.
            if (item.status == 1 && item.type == type) {
                ArrayList matches = Categories.getOccurrences(item, database.transactionDao().getByRecurringId(Preferences.getCurrentId(activity.getApplicationContext()), item.id), this.fromTime, this.toTime);
                if (matches.size() > 0) {
                    // Every occurrence is taken to have the first one's amount, e.g. three
                    // occurrences of 50 add 150.
                    long amount = ((Transaction) matches.get(0)).amount * matches.size();
                    Iterator iterator = list.iterator();
                    CategoryStat entry;
                    do {
                        // No entry has this category, so a new one is appended and the labeled
                        // continue moves to the next recurring item without touching the exhausted
                        // iterator again.
                        if (!iterator.hasNext()) {
                            list.add(new CategoryStat(item.getName(activity.getApplicationContext()), item.color, item.icon, amount,
                                    NumberSentinels.defaultWeight, item.categoryId, matches.size(), item.nameRes));
                            continue nextItem;
                        }
                        entry = (CategoryStat) iterator.next();
                    } while (entry.categoryId != item.categoryId);
                    // An existing entry for the category gains both the amount and the number of
                    // occurrences.
                    entry.amount += amount;
                    int oldCount = entry.count;
                    entry.count = matches.size() + oldCount;
                }
            }
        }
        long total = 0;
        for (CategoryStat entry : (ArrayList<CategoryStat>) list) {
            total += entry.amount;
        }
        for (CategoryStat entry : (ArrayList<CategoryStat>) list) {
            float numerator; 
            float denominator;
            // Flipping both signs when the total is negative keeps the percents positive: amounts
            // -300 and -100 give total -400 and 75 and 25 percent, the same as 300 and 100.
            if (total >= 0) {
                numerator = entry.amount; denominator = total;
            } else {
                numerator = -entry.amount; denominator = -total;
            }
            entry.percent = (numerator / denominator) * 100f;
        }
        // Sorted after the percents are set, since the comparator orders by percent.
        Collections.sort(list, new PercentDescComparator());
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CategoryStatAdapter adapter = StatisticsLoader.this.activity.adapter;
                adapter.items = items;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public StatisticsLoader(StatisticPie activity, long fromTime, long toTime, int type) {
        this.activity = activity;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.type = type;
    }
}
