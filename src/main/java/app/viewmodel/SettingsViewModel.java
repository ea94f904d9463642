/*
 * Holds one budget item as LiveData, set by ViewModelFactory through the budget DAO's getById.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.finance.BudgetItem;

public final class SettingsViewModel extends androidx.lifecycle.AndroidViewModel
{

	public LiveData<BudgetItem> setting;
	public SettingsViewModel(Application application)
    {
		super(application);
	}
}
