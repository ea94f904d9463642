/*
 * Receives GoalDetail's goal, turns its currency code into a symbol for the screen, and refreshes
 * the adapter with the goal and symbol.
 */
package home;

import androidx.lifecycle.Observer;

import app.categories.Categories;
import app.model.ShipmentRecord;
import tony.expance.manager.GoalDetail;

/** Kind 2: GoalDetail's goal. It goes into the adapter's header and gives the screen its currency symbol. */
public final class ItemsObserver implements Observer<Object> {
    public final GoalDetail activity;
    public final int kind;

    public ItemsObserver(GoalDetail activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        ShipmentRecord goal = (ShipmentRecord) value;
        if (goal == null) {
            // A null goal leaves the screen as it was.
            return;
        }
        // Codes and symbols are parallel lists, so a code's index gives its symbol; an unknown
        // code is shown as the code itself.
        int index = Categories.getCurrencyCodes().indexOf(goal.currency);
        activity.setSymbol(index >= 0 ? Categories.getCurrencySymbols().get(index) : goal.currency);
        activity.adapter.goal = goal;
        activity.adapter.symbol = activity.getSymbol();
        activity.adapter.notifyDataSetChanged();
    }
}
