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

import app.finance.BudgetItem;
import app.util.AmountFormatter;
import tony.expance.manager.R;

/**
 * BudgetDetail's list: the budget (name, spent of limit) at position 0, then one row per category
 * of the budget: items holds the category names, subItems what was spent in each (Long) in the
 * budget's period, at the same positions. DispatchRunnable kind 12 fills it through show(...).
 */
public class BudgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Marker: BudgetDetail is the listener. */
    public interface Listener {
    }

    public ArrayList items;
    public ArrayList subItems;
    public Date date;
    public Context context;
    public LayoutInflater inflater;
    public Listener listener;
    public BudgetItem budget;

    /** Call on the UI thread. */
    public void show(BudgetItem budget, List<String> names, List<Long> spent) {
        this.budget = budget;
        this.items = new ArrayList<>(names);
        this.subItems = new ArrayList<>(spent);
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
        if (position == 0) {
            name.setText(budget.name);
            amount.setText(AmountFormatter.format(budget.spent, budget.currency) + " / " + AmountFormatter.format(budget.limit, budget.currency));
            return;
        }
        name.setText((String) items.get(position - 1));
        amount.setText(AmountFormatter.format((Long) subItems.get(position - 1), budget.currency));
    }
}
