/*
 * Holds one budget item as LiveData, set by ViewModelFactory through the budget DAO's getById.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.finance.BudgetItem;

public final class SingleItemViewModel extends androidx.lifecycle.AndroidViewModel
{
	public LiveData<BudgetItem> budget;
	public SingleItemViewModel(Application application)
	{
		super(application);
	}
}
