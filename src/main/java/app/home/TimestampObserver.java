package app.home;

import androidx.lifecycle.Observer;

import java.util.List;

import app.tasks.DispatchRunnable;

/**
 * Hands the dashboard's wallets (with their balances up to the cutoff) to the adapter through
 * DispatchRunnable's dashboard branch.
 */
public final class TimestampObserver implements Observer<List> {
    public final DashboardFragment fragment;
    public final int kind;

    public TimestampObserver(DashboardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(List list) {
        new DispatchRunnable(kind, fragment, list).run();
    }
}
