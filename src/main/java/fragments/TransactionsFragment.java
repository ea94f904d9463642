/*
 * Shows the active account's transactions grouped by day in a RecyclerView. onCreateView builds
 * the adapter with an empty list; every onResume reloads the account's transactions on a
 * background thread, groups them with TransactionListItem.byDay, and posts the result back to the
 * UI thread. show then swaps in the items and toggles the empty message. Changes made on other
 * screens therefore appear when this page resumes.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.prefs.Preferences;
import app.transactions.TransactionListAdapter;
import model.TransactionListItem;
import tony.expance.manager.Database.AppDatabaseObject;
import tony.expance.manager.R;

/**
 * The transactions page of the main screen: the active account's transactions by day, newest
 * first, each day under a header with the day's total.
 */
public class TransactionsFragment extends Fragment implements TransactionListAdapter.ItemClickListener {
    public TransactionListAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transactions, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyText = view.findViewById(R.id.emptyText);
        adapter = new TransactionListAdapter();
        // An empty list keeps items non-null until the first load finishes.
        adapter.items = new ArrayList<>();
        adapter.context = getActivity();
        adapter.inflater = LayoutInflater.from(getActivity());
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Database and account id are read on the main thread before the background work, while
        // the fragment is surely attached; requireContext would throw once it is detached.
        final AppDatabaseObject db = AppDatabaseObject.getInstance(requireContext().getApplicationContext());
        final int accountId = Preferences.getCurrentId(requireContext());
        Executors.newSingleThreadExecutor().execute(() -> {
            final List<TransactionListItem> items = TransactionListItem.byDay(db.transactionDao().listByAccount(accountId));
            // The fragment may be detached while the query runs, leaving getActivity null; the
            // result is then dropped.
            if (getActivity() != null) getActivity().runOnUiThread(() -> show(items));
        });
    }

    private void show(List<TransactionListItem> items) {
        // The view may have been destroyed while the query ran; emptyText would then belong to a
        // discarded layout.
        if (getView() == null) return;
        adapter.items = items;
        adapter.notifyDataSetChanged();
        // The empty message shows only when there are no items.
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
