/*
 * Runs one prepared Room query on a holder's database and maps the cursor, with kind choosing the
 * holder type that argument is cast to and the shape of the result. Kind 0 returns an ArrayList of
 * BudgetItem and any kind above 2 an ArrayList of WalletItem, one per row, while kinds 1 and 2
 * return one DebtItem or EventItem from the first row, or null. Columns are read by fixed
 * position, so each query must keep the order these mappings assume. The cursor is closed after
 * each call, and the statement is released from finalize().
 */
package storage.dao;

import android.database.Cursor;

import app.date.DateConverter;
import app.finance.BudgetItem;
import app.finance.DebtItem;
import app.finance.EventItem;
import app.finance.WalletItem;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class SingleQueryCallable implements Callable {
    /**
     * Selects the branch in call(); it must match the holder type in argument, or the cast throws
     * ClassCastException.
     */
    public final int kind;
    /**
     * Holder whose database field supplies the database the query runs on.
     */
    public final Object argument;
    /**
     * Bound query reused by every call() and released in finalize().
     */
    public final androidx.room.RoomSQLiteQuery statement;

    /**
     * Arguments arrive as holder, query, kind.
     */
    public SingleQueryCallable(Object obj, androidx.room.RoomSQLiteQuery roomQuery, int i) {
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
                // BudgetItem gets its id from column 0 only after construction, since the
                // constructor takes none. Column 3 is passed before column 2, and the Date comes
                // from column 12, handed to DateConverter as a null Long when the column is NULL.
                Cursor budgetCursor = androidx.room.util.DBUtil.query(((BudgetHolder) this.argument).database, roomQuery, false);
                try {
                    int count = budgetCursor.getCount();
                    // Pre-sized to the row count; no rows give an empty list, not null.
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
                    // Closing in finally frees the cursor even if a read or constructor throws,
                    // leaving the statement usable for the next call().
                    budgetCursor.close();
                }
            case 1:
                Cursor debtCursor = androidx.room.util.DBUtil.query(((DebtHolder) this.argument).database, roomQuery, false);
                try {
                    DebtItem debt = null;
                    // Only the first row is mapped; with no row the method returns null, and any
                    // rows after the first are ignored.
                    if (debtCursor.moveToFirst()) {
                        int id = debtCursor.getInt(0);
                        String name = debtCursor.isNull(1) ? null : debtCursor.getString(1);
                        int type = debtCursor.getInt(2);
                        String note = debtCursor.isNull(3) ? null : debtCursor.getString(3);
                        String category = debtCursor.isNull(4) ? null : debtCursor.getString(4);
                        long value = debtCursor.getLong(5);
                        long total = debtCursor.getLong(6);
                        DateConverter.toDate(debtCursor.isNull(7) ? null : Long.valueOf(debtCursor.getLong(7)));
                        // The int in column 2 goes to the constructor before the text in column 1,
                        // and column 8 becomes the Date argument.
                        debt = new DebtItem(id, type, name, note, category, value, total, DateConverter.toDate(debtCursor.isNull(8) ? null : Long.valueOf(debtCursor.getLong(8))), debtCursor.getInt(9));
                    }
                    return debt;
                } finally {
                    debtCursor.close();
                }
            case 2:
                Cursor scheduleCursor = androidx.room.util.DBUtil.query(((ScheduleHolder) this.argument).database, roomQuery, false);
                try {
                    EventItem eventItem = null;
                    // Maps the first row, or returns null when there is none. Column 8 is passed
                    // before column 7, the text of column 22 before column 20, and column 2 is set
                    // as sortOrder after construction because it is assigned outside the
                    // constructor.
                    if (scheduleCursor.moveToFirst()) {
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
                        eventItem = new EventItem(id, title, subtitle, description, createdDate, dueDate, updatedDate, duration, location, priority, status, repeat, color, icon, reminder, note, progress, total, tag, flags, parentId, category, extra);
                        eventItem.sortOrder = scheduleCursor.getInt(2);
                    }
                    return eventItem;
                } finally {
                    scheduleCursor.close();
                }
            default:
                // Builds one WalletItem per row from columns 0 to 2 and 7 to 12. The constructor
                // order differs from the column order: column 9 goes first, column 8 second, the
                // float of column 12 third, then columns 2, 1, 10, 0, 11 and 7, so the id in
                // column 0 lands as the seventh argument.
                Cursor profileCursor = androidx.room.util.DBUtil.query(((ProfileHolder) this.argument).database, roomQuery, false);
                try {
                    int count = profileCursor.getCount();
                    ArrayList list = new ArrayList(count);
                    while (profileCursor.moveToNext()) {
                        int id = profileCursor.getInt(0);
                        long time = profileCursor.getLong(1);
                        String name = profileCursor.isNull(2) ? null : profileCursor.getString(2);
                        profileCursor.getInt(3);
                        profileCursor.getInt(4);
                        profileCursor.getInt(5);
                        profileCursor.getLong(6);
                        int type = profileCursor.getInt(7);
                        String label = profileCursor.isNull(8) ? null : profileCursor.getString(8);
                        String note = profileCursor.isNull(9) ? null : profileCursor.getString(9);
                        float rate = profileCursor.getFloat(12);
                        long updatedAt = profileCursor.getLong(10);
                        int status = profileCursor.getInt(11);
                        WalletItem walletItem = new WalletItem(note, label, rate, name, time, updatedAt, id, status, type);
                        list.add(walletItem);
                    }
                    return list;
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
