package model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.finance.Transaction;

/**
 * One row of a transactions list: a day header, or a transaction of that day.
 */
public final class TransactionListItem {
    public boolean isHeader;
    public DateHeader header;
    public Transaction transaction;

    public TransactionListItem(DateHeader header) {
        this.isHeader = true;
        this.header = header;
    }

    public TransactionListItem(Transaction transaction) {
        this.transaction = transaction;
    }

    /** The transactions (newest first) under a header per day; a transfer does not count in the day's total. */
    public static List<TransactionListItem> byDay(List<Transaction> transactions) {
        List<TransactionListItem> items = new ArrayList<>();
        DateHeader header = null;
        Calendar day = Calendar.getInstance(), other = Calendar.getInstance();
        for (Transaction transaction : transactions) {
            other.setTime(transaction.dateTime);
            if (header == null || day.get(Calendar.YEAR) != other.get(Calendar.YEAR)
                    || day.get(Calendar.DAY_OF_YEAR) != other.get(Calendar.DAY_OF_YEAR)) {
                day.setTime(transaction.dateTime);
                header = new DateHeader(transaction.dateTime, 0L);
                items.add(new TransactionListItem(header));
            }
            if (transaction.type != 2) header.amount += transaction.amount;
            items.add(new TransactionListItem(transaction));
        }
        return items;
    }
}
