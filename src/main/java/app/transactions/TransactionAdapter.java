/*
 * Shows each Transaction in transactionList as one inflated search_result_row with its title, date
 * and amount in the current currency symbol. A tap on a row opens Details for that transaction.
 * Nothing here assigns the public fields, so transactionList, context and layoutInflater must be
 * set before the RecyclerView asks for rows.
 */
package app.transactions;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;

import app.finance.Transaction;
import app.util.AmountFormatter;
import app.prefs.Preferences;
import tony.expance.manager.Details;
import tony.expance.manager.R;

/** Search's result rows: title, date and amount of each transaction; a tap opens it in Details. */
public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Marker: Search is the listener. */
    public interface TransactionClickListener {
    }

    public ArrayList<Transaction> transactionList;
    public Context context;
    public LayoutInflater layoutInflater;
    public TransactionClickListener listener;

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return transactionList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        // Passing false leaves attaching the row to parent to the RecyclerView.
        return new RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.search_result_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Transaction transaction = transactionList.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.search_row_title)).setText(transaction.getTitle(context));
        ((TextView) view.findViewById(R.id.search_row_date)).setText(transaction.dateTime == null ? "" : DateFormat.getDateInstance().format(transaction.dateTime));
        ((TextView) view.findViewById(R.id.search_row_amount)).setText(AmountFormatter.format(transaction.amount, Preferences.getCurrencySymbol(context)));
        // The click listener is replaced on every bind, so a recycled row opens the transaction it
        // shows now, captured from this bind, not the one it showed before.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, Details.class);
            intent.putExtra("transId", transaction.id);
            context.startActivity(intent);
        });
    }
}
