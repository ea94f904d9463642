package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.EventItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class CategoriesViewModel extends androidx.lifecycle.AndroidViewModel
{
	public final LiveData<List<EventItem>> recurringItems;

	{
		// Runs right after super(application). The recurring items are bound to the id current at
		// creation.
		AppDatabaseObject database = AppDatabaseObject.getInstance(this.getApplication());

		recurringItems = database.recurringDao().getAll(Preferences.getCurrentId(this.getApplication()));
	}

	public CategoriesViewModel(Application application)
    {
		super(application);
	}
}
