/*
 * Exposes all track summaries from the account DAO as LiveData, queried once when the view model
 * is created.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.TrackSummary;
import tony.expance.manager.Database.AppDatabaseObject;

public final class AccountListViewModel extends androidx.lifecycle.AndroidViewModel
{
	public final LiveData<List<TrackSummary>> accounts;

	public AccountListViewModel(Application application)
    {
		super(application);
		AppDatabaseObject database = AppDatabaseObject.getInstance(this.getApplication());
		// This query takes no current id, unlike the budget and debt lists.
		accounts = database.accountDao().getAll();
	}
}
