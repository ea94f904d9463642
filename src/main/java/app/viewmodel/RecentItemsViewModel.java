/*
 * Exposes the debts of type 1 for the id that is current at creation. OldestItemsViewModel runs
 * the same query with type 0.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.DebtItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class RecentItemsViewModel extends androidx.lifecycle.AndroidViewModel
{
    public final LiveData<List<DebtItem>> debts;
	
	{
		// Runs right after super(application), so getApplication() is ready when the database
		// instance is fetched.
		AppDatabaseObject database = AppDatabaseObject.getInstance(this.getApplication());
        this.debts = database.debtDao().getByType(Preferences.getCurrentId(this.getApplication()), 1);
	}

	public RecentItemsViewModel(Application application)
    {
		super(application);
	}
}
