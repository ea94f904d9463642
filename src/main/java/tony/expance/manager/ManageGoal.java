/*
 * Lists all goals from TagListViewModel as rows of name and "saved / target" in the goal's
 * currency symbol; a tap opens GoalDetail with that goal's id under "goalId". The goals field
 * mirrors the row order, so a row position indexes it.
 */
package tony.expance.manager;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.finance.GoalItem;
import app.util.AmountFormatter;
import app.viewmodel.TagListViewModel;

/**
 * All of the account's goals; a tap opens the goal.
 */
public class ManageGoal extends HomeListActivity {
    private final List<GoalItem> goals = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_manage_goals);
        // Each emission rebuilds both the goal copy and the rows, so a tap always finds the goal
        // drawn at that position.
        new ViewModelProvider(this).get(TagListViewModel.class).goals.observe(this, list -> {
            goals.clear();
            goals.addAll(list);
            List<String[]> rows = new ArrayList<>();
            for (GoalItem goal : list) {
                String symbol = symbolOf(goal.currency);
                rows.add(new String[]{goal.name, AmountFormatter.format(goal.savedAmount, symbol) + " / " + AmountFormatter.format(goal.targetAmount, symbol)});
            }
            showRows(rows);
        });
    }

    @Override
    public void onRowClick(int position) {
        Intent intent = new Intent(this, GoalDetail.class);
        intent.putExtra("goalId", goals.get(position).id);
        startActivity(intent);
    }
}
