package tony.expance.manager;

import android.content.DialogInterface;

import java.util.concurrent.Executors;

import tony.expance.manager.Database.AppDatabaseObject;

/** Confirmed delete on BudgetDetail: the budget and its category links go, then the screen closes. */
public final class BudgetDeleteAction implements DialogInterface.OnClickListener {
    public final BudgetDetail activity;

    public BudgetDeleteAction(BudgetDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int budgetId = activity.getBudgetId();
        Executors.newSingleThreadExecutor().execute(() -> {
            AppDatabaseObject db = AppDatabaseObject.getInstance(activity);
            db.budgetDao().deleteById(budgetId);
            db.budgetDao().deleteCategories(budgetId);
            activity.runOnUiThread(() -> {
                activity.finish();
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
            });
        });
    }
}
