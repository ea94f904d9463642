package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import app.finance.EventItem;

public final class CategoryViewModel extends androidx.lifecycle.a_2
{
	/**
	 * Left null here. ViewModelFactory fills it using the current id and its argument.
	 */
	public A_2<EventItem> category;
	public CategoryViewModel(Application application)
    {
		super(application);
	}
}
