package app.transactions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.categories.Categories;
import app.finance.BudgetItem;
import app.prefs.Preferences;
import app.util.AmountFormatter;
import models.CategoryStat;
import tony.expance.manager.R;

/**
 * BudgetDetail's list: the budget (name, spent of limit) at position 0, then one row per category
 * of the budget (items: CategoryStat rows of SessionDao.getCategorySpending, the expenses in the
 * budget's period). DispatchRunnable kind 12 fills it through show(...) on the UI thread.
 */
public class BudgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Marker: BudgetDetail is the listener. */
    public interface Listener {
    }

    public ArrayList<Object> items;
    public ArrayList<Object> subItems;
    public Date date;
    public Context context;
    public LayoutInflater inflater;
    public Listener listener;
    public BudgetItem budget;

    /** Call on the UI thread. */
    public void show(BudgetItem budget, List<CategoryStat> rows) {
        this.budget = budget;
        this.items = new ArrayList<>(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return budget == null ? 0 : 1 + items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.budget_detail_row, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.budget_row_name);
        TextView amount = holder.itemView.findViewById(R.id.budget_row_amount);
        // As on the dashboard's budget card: the budget's currency symbol, else the account's.
        String symbol = budget.currency == null || budget.currency.length() == 0 ? Preferences.getCurrencySymbol(context)
                : Categories.getCurrencySymbols().get(Categories.getCurrencyCodes().indexOf(budget.currency));
        if (position == 0) {
            name.setText(budget.name);
            amount.setText(AmountFormatter.format(budget.spent, symbol) + " / " + AmountFormatter.format(budget.limit, symbol));
            return;
        }
        CategoryStat row = (CategoryStat) items.get(position - 1);
        name.setText(row.name != null && row.name.length() > 0 ? row.name : Categories.getCategoryName(context, row.nameRes));
        amount.setText(AmountFormatter.format(row.amount, symbol));
    }
}
