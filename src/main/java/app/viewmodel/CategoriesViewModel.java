package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.finance.EventItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class CategoriesViewModel extends androidx.lifecycle.a_2
{
	public final A_2<List<EventItem>> categories;

	{
		// Runs right after super(application). The category list is bound to the id current at
		// creation.
		AppDatabaseObject v = (AppDatabaseObject.getInstance(this.c()));

		categories = v.eventDao().getAll(Preferences.getCurrentId(this.c()));
	}

	public CategoriesViewModel(Application application)
    {
		super(application);
	}
}
