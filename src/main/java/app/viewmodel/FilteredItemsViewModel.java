package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.finance.BudgetItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class FilteredItemsViewModel extends androidx.lifecycle.a_2
{
    public final A_2<List<BudgetItem>> filteredItems;

    {
        // Instance initializers run right after super(application), so c() is usable here. The
        // current id is read once and is not refreshed later.
        AppDatabaseObject o = (AppDatabaseObject.getInstance(this.c()));
        filteredItems = o.scheduleDao().getAll(Preferences.getCurrentId(this.c()));
    }

    public FilteredItemsViewModel(Application application)
    {
        super(application);
    }
}
