package home;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.model.ReportHeader;
import tony.expance.manager.GoalDetail;

/** Kind 1: GoalDetail's goal transactions. They fill the adapter and tell whether the goal has any. */
public final class TagsObserver implements Observer<List<ReportHeader>> {
    public final GoalDetail activity;
    public final int kind;

    public TagsObserver(GoalDetail activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(List<ReportHeader> list) {
        activity.adapter.items = new ArrayList<Object>(list);
        activity.setHasTransactions(!list.isEmpty());
        activity.adapter.notifyDataSetChanged();
    }
}
