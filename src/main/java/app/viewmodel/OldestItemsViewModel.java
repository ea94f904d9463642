package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.finance.DebtItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class OldestItemsViewModel extends androidx.lifecycle.a_2
{
    public final A_2<List<DebtItem>> oldestItems;
	
	{
        // Runs right after super(application). The current id is read once, at creation.
        AppDatabaseObject o = (AppDatabaseObject.getInstance(this.c()));
        // The same query as RecentItemsViewModel, but with type 0 instead of 1.
        oldestItems = o.debtItemDao().getByType(Preferences.getCurrentId(this.c()), 0);
	}

	public OldestItemsViewModel(Application application)
    {
		super(application);
	}
}
