/*
 * Orders CategoryStat entries by percent from largest to smallest, by comparing the second entry's
 * percent against the first's.
 */
package tony.expance.manager;

import java.util.Comparator;

import models.CategoryStat;

public final class PercentDescComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        CategoryStat firstEntry = (CategoryStat) first;
        return Float.compare(((CategoryStat) second).percent, firstEntry.percent);
    }
}
