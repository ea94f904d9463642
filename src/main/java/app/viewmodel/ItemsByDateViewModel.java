package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.finance.DebtItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class ItemsByDateViewModel extends androidx.lifecycle.a_2
{
    public final A_2<List<DebtItem>> items;

    {
        // Runs right after super(application), so c() is ready. The current id is read once, at
        // creation.
        AppDatabaseObject obj = (AppDatabaseObject.getInstance(this.c()));
        items = obj.debtItemDao().getAll(Preferences.getCurrentId(this.c()));
    }

    public ItemsByDateViewModel(Application application)
    {
        super(application);
    }
}
