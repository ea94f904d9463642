/*
 * Shows the WalletItem list items in cell_archived_wallet rows and forwards each tap to listener,
 * with the row's position and an action code. items, inflater and listener have no defaults and
 * must all be set before the list is shown.
 */
package app.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.categories.Categories;
import app.finance.WalletItem;
import app.util.AmountFormatter;
import tony.expance.manager.R;

/**
 * The archived wallets: name and balance, with edit (action 25), restore (27) and delete (-25);
 * a tap on the row itself reports action 0.
 */
public final class ArchivedWalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface Listener {
        void handleItemAction(int position, int action);
    }

    public List<WalletItem> items;
    public LayoutInflater inflater;
    public Listener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cell_archived_wallet, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made here. The
        // lambdas below capture this holder and read its position only when tapped, so they stay
        // correct after the row is rebound to another item.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        // getBindingAdapterPosition gives RecyclerView.NO_POSITION (-1) while a row is being
        // removed, and that value is passed on as it is.
        view.setOnClickListener(v -> listener.handleItemAction(holder.getBindingAdapterPosition(), 0));
        view.findViewById(R.id.btnEdit).setOnClickListener(v -> listener.handleItemAction(holder.getBindingAdapterPosition(), 25));
        view.findViewById(R.id.btnRestore).setOnClickListener(v -> listener.handleItemAction(holder.getBindingAdapterPosition(), 27));
        view.findViewById(R.id.btnDelete).setOnClickListener(v -> listener.handleItemAction(holder.getBindingAdapterPosition(), -25));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The symbol is looked up at the currency code's index in getCurrencyCodes, so that list
        // and getCurrencySymbols must be aligned index by index. Unlike
        // Preferences.getCurrencySymbol(context, code), there is no fallback here for an unknown
        // code.
        WalletItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.nameView)).setText(item.name);
        ((TextView) holder.itemView.findViewById(R.id.amountView)).setText(AmountFormatter.format(item.balance,
                Categories.getCurrencySymbols().get(Categories.getCurrencyCodes().indexOf(item.currency))));
    }
}
