package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import app.finance.BudgetItem;

public final class SingleItemViewModel extends androidx.lifecycle.a_2
{
	/**
	 * Left null here. ViewModelFactory fills it right after construction, using its id argument.
	 */
	public A_2<BudgetItem> item;
	public SingleItemViewModel(Application application)
	{
		super(application);
	}
}
