package app.home;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Puts the dashboard's debts into their HomeAdapter section and rebuilds the grid.
 */
public final class ItemsObserver implements Observer<List> {
    public final DashboardFragment fragment;
    public final int kind;

    public ItemsObserver(DashboardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(List list) {
        fragment.adapter.debtItems = list;
        fragment.adapter.buildItems();
    }
}
