/*
 * Lists recurring items from CategoriesViewModel as rows of a title and the amount in the item's
 * currency symbol; tapping a row opens RecurringDetail with its id under "recurringId". The events
 * field is refilled in row order on each emission.
 */
package tony.expance.manager;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.finance.EventItem;
import app.util.AmountFormatter;
import app.viewmodel.CategoriesViewModel;

/**
 * The account's recurring transactions; a tap opens the recurring item.
 */
public class ManageRecurring extends HomeListActivity {
    private final List<EventItem> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_manage_recurring);
        new ViewModelProvider(this).get(CategoriesViewModel.class).recurringItems.observe(this, list -> {
            events.clear();
            events.addAll(list);
            List<String[]> rows = new ArrayList<>();
            for (EventItem event : list) {
                // An item whose title is null or empty is shown by its category name instead.
                String title = event.title != null && event.title.length() > 0 ? event.title : event.categoryName;
                rows.add(new String[]{title, AmountFormatter.format(event.amount, symbolOf(event.currency))});
            }
            showRows(rows);
        });
    }

    @Override
    public void onRowClick(int position) {
        // The position indexes events, which was filled from the same list the rows were built
        // from.
        Intent intent = new Intent(this, RecurringDetail.class);
        intent.putExtra("recurringId", events.get(position).id);
        startActivity(intent);
    }
}
