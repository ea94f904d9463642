package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.BudgetItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class FilteredItemsViewModel extends androidx.lifecycle.AndroidViewModel
{
    public final LiveData<List<BudgetItem>> budgets;

    {
        // Instance initializers run right after super(application), so getApplication() is usable here. The
        // current id is read once and is not refreshed later.
        AppDatabaseObject database = AppDatabaseObject.getInstance(this.getApplication());
        budgets = database.budgetDao().getAll(Preferences.getCurrentId(this.getApplication()));
    }

    public FilteredItemsViewModel(Application application)
    {
        super(application);
    }
}
