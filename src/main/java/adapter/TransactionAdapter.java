/*
 * Builds the wallet screen's list as one header row followed by one row per entry of items, but
 * only once summary is set: until then the list is empty whatever items holds. Callers set
 * summary, items and symbol and then notify the adapter. Every click goes straight to listener
 * with the tapped view, so listener must be set before the user can tap. Header taps report 0 and
 * category taps report their index in items.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.categories.Categories;
import app.finance.SessionDetail;
import app.util.AmountFormatter;
import model.CategorySummary;
import tony.expance.manager.R;

/**
 * The wallet screen's list: position 0 is the wallet's summary, the rest are its category totals
 * (items). The listener gets the clicked view; for a category row the position is its index in items.
 */
public final class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        /**
         * Every header view reports position 0, so the handler tells the header's parts apart by
         * the id of the view it receives.
         */
        void handleClick(int position, View view);
    }

    public Listener listener;
    public List<CategorySummary> items = new ArrayList<>();
    public SessionDetail summary;
    /**
     * Passed to AmountFormatter with every amount, for the header and the category rows alike.
     */
    public String symbol = "";
    public final LayoutInflater inflater;

    public TransactionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, e.g. 3 items give 4 rows; a null summary gives 0.
        return summary == null ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.wallet_summary_header, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
            // Each of the four header views gets its own click listener, all reporting position 0
            // with the tapped view.
            for (int id : new int[]{R.id.imageView, R.id.textView, R.id.iconView, R.id.btnOverview}) {
                view.findViewById(id).setOnClickListener(v -> listener.handleClick(0, v));
            }
            return holder;
        }
        View view = inflater.inflate(R.layout.list_item_category_total, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        // The position is read when the click happens, so it stays right after rows move; the
        // header is subtracted, e.g. adapter position 3 maps to items index 2.
        view.setOnClickListener(v -> listener.handleClick(holder.getBindingAdapterPosition() - 1, v));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            ((TextView) view.findViewById(R.id.nameView)).setText(summary.name);
            ((TextView) view.findViewById(R.id.amountView)).setText(AmountFormatter.format(summary.amount, symbol));
            ((ImageView) view.findViewById(R.id.iconView)).setImageResource(
                    Categories.getWalletIcons().get(summary.icon));
            // Paying off is offered only while the wallet is negative.
            view.findViewById(R.id.textView).setVisibility(summary.amount < 0 ? View.VISIBLE : View.GONE);
            // Ends here so the header never reaches the category binding below, which would read
            // items at index -1.
            return;
        }
        // Shifts past the header row at position 0.
        CategorySummary item = items.get(position - 1);
        String name = item.name;
        // A built-in category without a name of its own is named by its string resource; with no
        // name and a categoryRes of 0 the empty or null name is shown as it is.
        if ((name == null || name.isEmpty()) && item.categoryRes != 0) {
            name = Categories.getCategoryName(view.getContext(), item.categoryRes);
        }
        ((TextView) view.findViewById(R.id.nameView)).setText(name);
        ((TextView) view.findViewById(R.id.amountView)).setText(AmountFormatter.format(item.amount, symbol));
        ((TextView) view.findViewById(R.id.percentView)).setText(item.percent + "%");
    }
}
