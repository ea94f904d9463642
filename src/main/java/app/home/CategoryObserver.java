package app.home;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Puts the dashboard's recurring items into their HomeAdapter section and rebuilds the grid.
 */
public final class CategoryObserver implements Observer<List> {
    public final DashboardFragment fragment;
    public final int kind;

    public CategoryObserver(DashboardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(List list) {
        fragment.adapter.recurringItems = list;
        fragment.adapter.buildItems();
    }
}
