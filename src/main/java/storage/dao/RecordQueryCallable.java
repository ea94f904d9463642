/*
 * Runs one prepared Room query on a holder's database and maps the cursor, with kind choosing both
 * the holder type that argument is cast to and the mapping. Kinds 0, 1 and 2 return an ArrayList
 * of BudgetItem, DebtItem or EventItem with one entry per row; any other kind returns a single
 * Integer or null. Each mapping reads columns by fixed position, so the query's SELECT list must
 * keep the matching order. The cursor is closed after every call, and the statement is released
 * from finalize().
 */
package storage.dao;

import android.database.Cursor;

import app.date.DateConverter;
import app.finance.BudgetItem;
import app.finance.DebtItem;
import app.finance.EventItem;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class RecordQueryCallable implements Callable {
    /**
     * Selects the branch in call(); a value that does not match the holder type in argument makes
     * the cast throw ClassCastException.
     */
    public final int kind;
    /**
     * Holder whose database field supplies the database to query.
     */
    public final Object argument;
    /**
     * Bound query reused by every call() and released in finalize().
     */
    public final androidx.room.RoomSQLiteQuery statement;

    /**
     * Arguments arrive as holder, query, kind.
     */
    public RecordQueryCallable(Object obj, androidx.room.RoomSQLiteQuery roomQuery, int i) {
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
                // BudgetItem's constructor takes no id, so column 0 is assigned after
                // construction. Column 3 is passed before column 2, and the Date comes from column
                // 12 through DateConverter, which gets a null Long for a NULL column.
                Cursor budgetCursor = androidx.room.util.DBUtil.query(((BudgetHolder) this.argument).database, roomQuery, false);
                try {
                    int count = budgetCursor.getCount();
                    // Pre-sized to the row count; an empty result gives an empty list, not null.
                    ArrayList list = new ArrayList(count);
                    while (budgetCursor.moveToNext()) {
                        String title = budgetCursor.isNull(1) ? null : budgetCursor.getString(1);
                        long createdAt = budgetCursor.getLong(2);
                        long updatedAt = budgetCursor.getLong(3);
                        budgetCursor.getInt(4);
                        String category = budgetCursor.isNull(5) ? null : budgetCursor.getString(5);
                        String note = budgetCursor.isNull(6) ? null : budgetCursor.getString(6);
                        String extra = budgetCursor.isNull(7) ? null : budgetCursor.getString(7);
                        int type = budgetCursor.getInt(8);
                        int status = budgetCursor.getInt(9);
                        DateConverter.toDate(budgetCursor.isNull(13) ? null : Long.valueOf(budgetCursor.getLong(13)));
                        Date date = DateConverter.toDate(budgetCursor.isNull(12) ? null : Long.valueOf(budgetCursor.getLong(12)));
                        budgetCursor.getInt(10);
                        budgetCursor.getInt(11);
                        BudgetItem budgetItem = new BudgetItem(title, category, note, extra, type, updatedAt, createdAt, date, status);
                        budgetItem.id = budgetCursor.getInt(0);
                        list.add(budgetItem);
                    }
                    return list;
                } finally {
                    // Closing in finally frees the cursor even when a read or constructor throws.
                    budgetCursor.close();
                }
            case 1:
                // Builds one DebtItem per row, passing the int of column 2 before the text of
                // column 1 and turning column 8 into a Date; the text columns 1, 3 and 4 become
                // null when NULL.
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
                // Reads columns 0 to 23 into an EventItem. Column 8 is passed before column 7, the
                // text of column 22 before column 20, and column 2 is set as sortOrder after
                // construction because it is assigned outside the constructor. The three timestamp
                // columns 6, 7 and 8 become Dates, with NULL passed on as a null Long.
                Cursor scheduleCursor = androidx.room.util.DBUtil.query(((ScheduleHolder) this.argument).database, roomQuery, false);
                try {
                    int count = scheduleCursor.getCount();
                    ArrayList list = new ArrayList(count);
                    while (scheduleCursor.moveToNext()) {
                        int id = scheduleCursor.getInt(0);
                        int parentId = scheduleCursor.getInt(1);
                        String title = scheduleCursor.isNull(3) ? null : scheduleCursor.getString(3);
                        String subtitle = scheduleCursor.isNull(4) ? null : scheduleCursor.getString(4);
                        String description = scheduleCursor.isNull(5) ? null : scheduleCursor.getString(5);
                        Date createdDate = DateConverter.toDate(scheduleCursor.isNull(6) ? null : Long.valueOf(scheduleCursor.getLong(6)));
                        Date updatedDate = DateConverter.toDate(scheduleCursor.isNull(7) ? null : Long.valueOf(scheduleCursor.getLong(7)));
                        Date dueDate = DateConverter.toDate(scheduleCursor.isNull(8) ? null : Long.valueOf(scheduleCursor.getLong(8)));
                        long duration = scheduleCursor.getLong(9);
                        int priority = scheduleCursor.getInt(10);
                        int status = scheduleCursor.getInt(11);
                        int repeat = scheduleCursor.getInt(12);
                        int color = scheduleCursor.getInt(13);
                        String icon = scheduleCursor.isNull(14) ? null : scheduleCursor.getString(14);
                        int reminder = scheduleCursor.getInt(15);
                        String location = scheduleCursor.isNull(16) ? null : scheduleCursor.getString(16);
                        String note = scheduleCursor.isNull(17) ? null : scheduleCursor.getString(17);
                        int progress = scheduleCursor.getInt(18);
                        int total = scheduleCursor.getInt(19);
                        String tag = scheduleCursor.isNull(22) ? null : scheduleCursor.getString(22);
                        int flags = scheduleCursor.getInt(23);
                        int category = scheduleCursor.getInt(20);
                        String extra = scheduleCursor.isNull(21) ? null : scheduleCursor.getString(21);
                        EventItem eventItem = new EventItem(id, title, subtitle, description, createdDate, dueDate, updatedDate, duration, location, priority, status, repeat, color, icon, reminder, note, progress, total, tag, flags, parentId, category, extra);
                        eventItem.sortOrder = scheduleCursor.getInt(2);
                        list.add(eventItem);
                    }
                    return list;
                } finally {
                    scheduleCursor.close();
                }
            default:
                Cursor profileCursor = androidx.room.util.DBUtil.query(((ProfileHolder) this.argument).database, roomQuery, false);
                try {
                    // Yields null both when no row comes back and when the first column of the
                    // first row is NULL; otherwise its int, so a first row holding 7 gives Integer
                    // 7.
                    return profileCursor.moveToFirst() ? profileCursor.isNull(0) ? null : Integer.valueOf(profileCursor.getInt(0)) : null;
                } finally {
                    profileCursor.close();
                }
        }
    }

    @Override // java.lang.Object
    public final void finalize() {
        // Every branch does the same thing: the statement is released when the garbage collector
        // finalizes this callable.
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
