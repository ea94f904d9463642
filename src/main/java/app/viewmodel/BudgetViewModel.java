/*
 * Exposes the budget items of the id that is current at creation, as LiveData.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.BudgetItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class BudgetViewModel extends androidx.lifecycle.AndroidViewModel
{
	public final LiveData<List<BudgetItem>> budgets;


	{
        // The instance initializer runs right after super(application), so getApplication() is
        // already set. The id read here is not re-read later.
        AppDatabaseObject db = AppDatabaseObject.getInstance(this.getApplication());
        budgets = db.budgetDao().getAll(Preferences.getCurrentId(this.getApplication()));
	}

	public BudgetViewModel(Application application)
    {
		super(application);
	}
}
