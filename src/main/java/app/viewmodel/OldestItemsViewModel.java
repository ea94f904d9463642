/*
 * Exposes the debts of type 0 for the id that is current at creation. RecentItemsViewModel runs
 * the same query with type 1.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.DebtItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class OldestItemsViewModel extends androidx.lifecycle.AndroidViewModel
{
    public final LiveData<List<DebtItem>> debts;
	
	{
        // Runs right after super(application), so getApplication() is ready when the database
        // instance is fetched.
        AppDatabaseObject database = AppDatabaseObject.getInstance(this.getApplication());
        debts = database.debtDao().getByType(Preferences.getCurrentId(this.getApplication()), 0);
	}

	public OldestItemsViewModel(Application application)
    {
		super(application);
	}
}
