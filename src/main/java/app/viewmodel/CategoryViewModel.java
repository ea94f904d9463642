/*
 * Holds one recurring item as LiveData, left null until ViewModelFactory assigns it.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.finance.EventItem;

public final class CategoryViewModel extends androidx.lifecycle.AndroidViewModel
{
	public LiveData<EventItem> recurringItem;
	public CategoryViewModel(Application application)
    {
		super(application);
	}
}
