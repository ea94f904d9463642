/*
 * Feeds a RecyclerView one goal header followed by one row per entry in items. Position 0 is
 * always the header type, so getItemCount adds one and row positions are shifted down by one to
 * index items. The deposit and withdraw buttons and every row report to actionListener: the
 * buttons pass 0 and each row passes its index in items.
 */
package transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.List;

import app.model.ReportHeader;
import app.model.ShipmentRecord;
import app.util.AmountFormatter;
import tony.expance.manager.R;

/**
 * GoalDetail's list: the goal (saved of target, deposit and withdraw buttons) at position 0, then
 * one row per goal transaction. Positions given to the listener index items.
 */
public class TransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ActionListener {
        void onActionClick(int position, View view);
    }

    /**
     * Each element is cast to ReportHeader when its row is bound.
     */
    public List<Object> items;
    public Object tagListener;
    /**
     * Must be set before the first view holder is created.
     */
    public LayoutInflater inflater;
    public ActionListener actionListener;
    public ShipmentRecord goal;
    public String symbol = "";

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // A null items list still yields 1, the header alone.
        return 1 + (items == null ? 0 : items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType == 0 ? R.layout.goal_detail_header : R.layout.goal_detail_row, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            TextView name = view.findViewById(R.id.goal_name);
            TextView saved = view.findViewById(R.id.goal_saved);
            // With no goal the header's name and amount texts are left untouched.
            if (goal != null) {
                name.setText(goal.name);
                // Shows saved and target as "saved / target", each formatted with symbol.
                saved.setText(AmountFormatter.format(goal.saved, symbol) + " / " + AmountFormatter.format(goal.target, symbol));
            }
            view.findViewById(R.id.deposit_btn).setOnClickListener(v -> actionListener.onActionClick(0, v));
            view.findViewById(R.id.withdraw_btn).setOnClickListener(v -> actionListener.onActionClick(0, v));
            return;
        }
        // Position 1 maps to items[0].
        int index = position - 1;
        ReportHeader entry = (ReportHeader) items.get(index);
        TextView amount = view.findViewById(R.id.goal_row_amount);
        TextView date = view.findViewById(R.id.goal_row_date);
        // Kind 14 amounts are shown as they are; any other kind is negated, so an amount of 50
        // shows as -50.
        amount.setText(AmountFormatter.format(entry.kind == 14 ? entry.amount : -entry.amount, symbol));
        // A missing date shows an empty text.
        date.setText(entry.date == null ? "" : DateFormat.getDateInstance().format(entry.date));
        view.setOnClickListener(v -> actionListener.onActionClick(index, v));
    }
}
