package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.finance.DebtItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class RecentItemsViewModel extends androidx.lifecycle.a_2
{
    public final A_2<List<DebtItem>> recentItems;
	
	{
		// Runs right after super(application). The current id is read once, at creation.
		AppDatabaseObject d = (AppDatabaseObject.getInstance(this.c()));
        // The same query as OldestItemsViewModel, but with type 1 instead of 0.
        this.recentItems = d.debtItemDao().getByType(Preferences.getCurrentId(this.c()), 1);
	}

	public RecentItemsViewModel(Application application)
    {
		super(application);
	}
}
