package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.DebtItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class ItemsByDateViewModel extends androidx.lifecycle.AndroidViewModel
{
    public final LiveData<List<DebtItem>> items;

    {
        // Runs right after super(application), so c() is ready. The current id is read once, at
        // creation.
        AppDatabaseObject obj = (AppDatabaseObject.getInstance(this.getApplication()));
        items = obj.debtDao().getAll(Preferences.getCurrentId(this.getApplication()));
    }

    public ItemsByDateViewModel(Application application)
    {
        super(application);
    }
}
