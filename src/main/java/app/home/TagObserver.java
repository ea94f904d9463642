package app.home;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Puts the dashboard's goals into their HomeAdapter section and rebuilds the grid.
 */
public final class TagObserver implements Observer<List> {
    public final DashboardFragment fragment;
    public final int kind;

    public TagObserver(DashboardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(List list) {
        fragment.adapter.goalItems = list;
        fragment.adapter.buildItems();
    }
}
