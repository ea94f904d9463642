/*
 * Binds each String array in rows to an inflated cell_home_row view: element 0 fills the title and
 * element 1 the subtitle. The item count is simply the list's size. Each RowHolder listens for
 * taps on its whole row and passes its position to listener.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tony.expance.manager.R;

/**
 * A plain list of title/subtitle rows for the manage screens; a tap reports the row's position.
 */
public final class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.RowHolder> {

    public interface RowListener {
        void onRowClick(int position);
    }

    /**
     * Each array needs at least two elements for binding to succeed. After replacing or editing
     * this list, the adapter must be notified before the rows redraw.
     */
    public List<String[]> rows = new ArrayList<>();
    public RowListener listener;

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.title.setText(rows.get(position)[0]);
        holder.subtitle.setText(rows.get(position)[1]);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public final class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView subtitle;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.homeRowTitle);
            subtitle = view.findViewById(R.id.homeRowSubtitle);
            // The holder itself is the click listener, attached once when the view is created
            // rather than on every bind.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // When no listener is set, a tap does nothing. The reported value is the row's
            // position as currently laid out.
            if (listener != null) listener.onRowClick(getLayoutPosition());
        }
    }
}
