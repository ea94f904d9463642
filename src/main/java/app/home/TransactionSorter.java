package app.home;

import java.util.List;

import app.finance.DebtItem;

/**
 * Groups a debt list for the debt list adapter: into pendingList a Long header with the amount
 * still open, then the pending debts (status 0); into paidList a Long header with the paid total,
 * then the paid debts. An empty group gets no header.
 */
public final class TransactionSorter implements Runnable {
    public final Object owner;
    public final List<?> debts;
    public final List<Object> list;
    public final List<Object> pendingList;
    public final List<Object> paidList;

    public TransactionSorter(Object owner, List<?> debts, List<Object> list, List<Object> pendingList, List<Object> paidList) {
        this.owner = owner;
        this.debts = debts;
        this.list = list;
        this.pendingList = pendingList;
        this.paidList = paidList;
    }

    @Override
    public final void run() {
        long pending = 0L, paid = 0L;
        for (Object o : debts) {
            DebtItem debt = (DebtItem) o;
            if (debt.status == 0) pending += debt.amount - debt.paid;
            else paid += debt.amount;
        }
        for (Object o : debts) {
            DebtItem debt = (DebtItem) o;
            if (debt.status == 0) {
                if (pendingList.isEmpty()) pendingList.add(pending);
                pendingList.add(debt);
            } else {
                if (paidList.isEmpty()) paidList.add(paid);
                paidList.add(debt);
            }
        }
    }
}
