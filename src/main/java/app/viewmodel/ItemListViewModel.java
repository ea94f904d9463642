/*
 * Exposes every track summary from the account DAO as LiveData, built in the constructor after
 * super so getApplication() is set.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.TrackSummary;
import tony.expance.manager.Database.AppDatabaseObject;

public final class ItemListViewModel extends androidx.lifecycle.AndroidViewModel
{
    public final LiveData<List<TrackSummary>> items;
    public ItemListViewModel(Application application)
    {
        super(application);
        items = AppDatabaseObject.getInstance(this.getApplication()).accountDao().getAll();
    }
}
