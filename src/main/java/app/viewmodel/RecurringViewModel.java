package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.finance.EventItem;

public final class RecurringViewModel extends androidx.lifecycle.AndroidViewModel
{
	/**
	 * Left null here. ViewModelFactory fills it using the current id and its argument.
	 */
	public LiveData<EventItem> recurringItem;
	public RecurringViewModel(Application application)
    {
		super(application);
	}
}
