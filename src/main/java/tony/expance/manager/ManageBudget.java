/*
 * Lists the active account's budgets from FilteredItemsViewModel as rows of name and "spent /
 * limit", both in the budget's currency symbol, and opens BudgetDetail for a tapped row. The
 * budgets field keeps the same order as the rows, so a row position indexes it directly.
 */
package tony.expance.manager;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.finance.BudgetItem;
import app.util.AmountFormatter;
import app.viewmodel.FilteredItemsViewModel;

/**
 * The account's budgets; a tap opens the budget.
 */
public class ManageBudget extends HomeListActivity {
    private final List<BudgetItem> budgets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_manage_budgets);
        // Each emission replaces the budget copy and the rows together, so a tapped position
        // always matches the budget drawn there.
        new ViewModelProvider(this).get(FilteredItemsViewModel.class).budgets.observe(this, list -> {
            budgets.clear();
            budgets.addAll(list);
            List<String[]> rows = new ArrayList<>();
            for (BudgetItem budget : list) {
                String symbol = symbolOf(budget.currency);
                rows.add(new String[]{budget.name, AmountFormatter.format(budget.spent, symbol) + " / " + AmountFormatter.format(budget.limit, symbol)});
            }
            showRows(rows);
        });
    }

    @Override
    public void onRowClick(int position) {
        Intent intent = new Intent(this, BudgetDetail.class);
        intent.putExtra("budgetId", budgets.get(position).id);
        // The detail screen receives the current moment as its "date".
        intent.putExtra("date", Calendar.getInstance().getTimeInMillis());
        startActivity(intent);
    }
}
