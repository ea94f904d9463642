package model;

import app.finance.Transaction;

/**
 * One row of a transactions list: a day header, or a transaction of that day.
 */
public final class TransactionItem2 {
    public boolean isHeader;
    public DateHeader header;
    public Transaction transaction;

    public TransactionItem2(DateHeader header) {
        this.isHeader = true;
        this.header = header;
    }

    public TransactionItem2(Transaction transaction) {
        this.transaction = transaction;
    }
}
