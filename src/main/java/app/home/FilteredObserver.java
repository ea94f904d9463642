package app.home;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Puts the dashboard's budgets into their HomeAdapter section and rebuilds the grid.
 */
public final class FilteredObserver implements Observer<List> {
    public final DashboardFragment fragment;
    public final int kind;

    public FilteredObserver(DashboardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(List list) {
        fragment.adapter.budgetItems = list;
        fragment.adapter.buildItems();
    }
}
