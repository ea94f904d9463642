/*
 * Runs one prepared Room query against a holder's database and turns the cursor into result
 * objects, with kind choosing both the holder type that argument is cast to and how rows are
 * mapped. Kinds 0, 1 and 2 read every row into an ArrayList of TrackSummary, DebtItem or GoalItem;
 * any other kind reads at most the first row into one SessionDetail. Columns are read by fixed
 * position, so each query's SELECT list must keep the order these mappings assume. call() may run
 * any number of times, while the statement is released from finalize().
 */
package storage.dao;

import android.database.Cursor;

import app.date.DateConverter;
import app.finance.GoalItem;
import app.finance.DebtItem;
import app.finance.SessionDetail;
import app.finance.TrackSummary;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class ListQueryCallable implements Callable {
    /**
     * Picks the branch in call(); it must agree with the runtime type of argument, or the cast in
     * that branch throws ClassCastException.
     */
    public final int kind;
    /**
     * Holder whose database field supplies the database the query runs on.
     */
    public final Object argument;
    /**
     * Bound query that call() reuses on every run and finalize() releases.
     */
    public final androidx.room.RoomSQLiteQuery statement;

    /**
     * Arguments come in the order holder, query, kind, unlike the field order.
     */
    public ListQueryCallable(Object obj, androidx.room.RoomSQLiteQuery roomQuery, int i) {
        this.kind = i;
        this.argument = obj;
        this.statement = roomQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.kind;
        androidx.room.RoomSQLiteQuery roomQuery = this.statement;
        switch (i) {
            case 0:
                // Builds one TrackSummary per row from column 0 as id, 1 as name, 3 as currency
                // and 5 as balance; a NULL text column becomes null instead of being read.
                Cursor itemCursor = androidx.room.util.DBUtil.query(((ItemHolder) this.argument).database, roomQuery, false);
                try {
                    int count = itemCursor.getCount();
                    // Pre-sized to the row count; a query with no rows returns an empty list,
                    // never null.
                    ArrayList list = new ArrayList(count);
                    while (itemCursor.moveToNext()) {
                        int id = itemCursor.getInt(0);
                        String name = itemCursor.isNull(1) ? null : itemCursor.getString(1);
                        if (!itemCursor.isNull(2)) {
                            itemCursor.getString(2);
                        }
                        String currency = itemCursor.isNull(3) ? null : itemCursor.getString(3);
                        long balance = itemCursor.getLong(5);
                        itemCursor.getInt(4);
                        TrackSummary trackSummary = new TrackSummary();
                        trackSummary.id = id;
                        trackSummary.name = name;
                        trackSummary.currency = currency;
                        trackSummary.balance = balance;
                        list.add(trackSummary);
                    }
                    return list;
                } finally {
                    // Closing in finally frees the cursor even when a read or a constructor
                    // throws, while the statement stays usable for another call().
                    itemCursor.close();
                }
            case 1:
                // The int in column 2 goes to the DebtItem constructor before the text in column
                // 1, and column 8 reaches DateConverter as a null Long when NULL rather than as a
                // number.
                Cursor debtCursor = androidx.room.util.DBUtil.query(((DebtHolder) this.argument).database, roomQuery, false);
                try {
                    int count = debtCursor.getCount();
                    ArrayList list = new ArrayList(count);
                    while (debtCursor.moveToNext()) {
                        int id = debtCursor.getInt(0);
                        int type = debtCursor.getInt(2);
                        String name = debtCursor.isNull(1) ? null : debtCursor.getString(1);
                        String note = debtCursor.isNull(3) ? null : debtCursor.getString(3);
                        String category = debtCursor.isNull(4) ? null : debtCursor.getString(4);
                        long value = debtCursor.getLong(5);
                        long total = debtCursor.getLong(6);
                        DateConverter.toDate(debtCursor.isNull(7) ? null : Long.valueOf(debtCursor.getLong(7)));
                        DebtItem debt = new DebtItem(id, type, name, note, category, value, total, DateConverter.toDate(debtCursor.isNull(8) ? null : Long.valueOf(debtCursor.getLong(8))), debtCursor.getInt(9));
                        list.add(debt);
                    }
                    return list;
                } finally {
                    debtCursor.close();
                }
            case 2:
                // GoalItem gets columns 0 and 2 to 7 in order, with the two timestamp columns 6
                // and 7 converted to Dates, and the text of column 1 passed last.
                Cursor sessionCursor = androidx.room.util.DBUtil.query(((SessionHolder) this.argument).database, roomQuery, false);
                try {
                    int count = sessionCursor.getCount();
                    ArrayList list = new ArrayList(count);
                    while (sessionCursor.moveToNext()) {
                        int id = sessionCursor.getInt(0);
                        String tag = sessionCursor.isNull(1) ? null : sessionCursor.getString(1);
                        sessionCursor.getInt(8);
                        String title = sessionCursor.isNull(2) ? null : sessionCursor.getString(2);
                        String note = sessionCursor.isNull(3) ? null : sessionCursor.getString(3);
                        long start = sessionCursor.getLong(4);
                        long end = sessionCursor.getLong(5);
                        Date date = DateConverter.toDate(sessionCursor.isNull(6) ? null : Long.valueOf(sessionCursor.getLong(6)));
                        GoalItem budgetItem2 = new GoalItem(id, title, note, start, end, date, DateConverter.toDate(sessionCursor.isNull(7) ? null : Long.valueOf(sessionCursor.getLong(7))), tag);
                        list.add(budgetItem2);
                    }
                    return list;
                } finally {
                    sessionCursor.close();
                }
            default:
                // Returns null when the query yields no row, and ignores any rows after the first.
                // The constructor order differs from the column order: column 10 goes second, and
                // column 13 sits between column 1 and column 9.
                Cursor profileCursor = androidx.room.util.DBUtil.query(((ProfileHolder) this.argument).database, roomQuery, false);
                try {
                    SessionDetail sessionDetail = null;
                    if (profileCursor.moveToFirst()) {
                        int id = profileCursor.getInt(0);
                        long createdAt = profileCursor.getLong(1);
                        int type = profileCursor.getInt(2);
                        int level = profileCursor.getInt(3);
                        int mode = profileCursor.getInt(4);
                        String label = profileCursor.isNull(5) ? null : profileCursor.getString(5);
                        int minimum = profileCursor.getInt(6);
                        int maximum = profileCursor.getInt(7);
                        int total = profileCursor.getInt(8);
                        long updatedAt = profileCursor.getLong(9);
                        int state = profileCursor.getInt(10);
                        String title = profileCursor.isNull(11) ? null : profileCursor.getString(11);
                        String note = profileCursor.isNull(12) ? null : profileCursor.getString(12);
                        profileCursor.getFloat(15);
                        long duration = profileCursor.getLong(13);
                        profileCursor.getInt(14);
                        sessionDetail = new SessionDetail(id, state, type, level, mode, total, minimum, maximum, createdAt, duration, updatedAt, note, title, label);
                    }
                    return sessionDetail;
                } finally {
                    profileCursor.close();
                }
        }
    }

    @Override // java.lang.Object
    public final void finalize() {
        int i = this.kind;
        androidx.room.RoomSQLiteQuery roomQuery = this.statement;
        switch (i) {
            case 0:
                roomQuery.release();
                return;
            case 1:
                roomQuery.release();
                return;
            case 2:
                roomQuery.release();
                return;
            default:
                roomQuery.release();
                return;
        }
    }
}
