package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.finance.BudgetItem;

public final class BudgetDetailViewModel extends androidx.lifecycle.AndroidViewModel
{
	/**
	 * Left null here. ViewModelFactory fills it right after construction, using its id argument.
	 */
	public LiveData<BudgetItem> budget;
	public BudgetDetailViewModel(Application application)
	{
		super(application);
	}
}
