package app.home;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Cards and the add-wallet cell take one column; headers, titles and the end row take the row.
 */
public final class DashboardSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final DashboardFragment fragment;

    public DashboardSpanLookup(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int type = fragment.adapter.getItemViewType(position);
        if (type >= 1 && type <= 5 || type == 7) return 1;
        return ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanCount();
    }
}
