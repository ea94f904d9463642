package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.DebtItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class ItemsByDateViewModel extends androidx.lifecycle.AndroidViewModel
{
    public final LiveData<List<DebtItem>> debts;

    {
        // Runs right after super(application), so getApplication() is ready. The current id is read once, at
        // creation.
        AppDatabaseObject database = AppDatabaseObject.getInstance(this.getApplication());
        debts = database.debtDao().getAll(Preferences.getCurrentId(this.getApplication()));
    }

    public ItemsByDateViewModel(Application application)
    {
        super(application);
    }
}
