/*
 * Exposes the rate items of the id that is current at creation, as LiveData.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import model.RateItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class ItemSearchViewModel extends androidx.lifecycle.AndroidViewModel
{
    public final LiveData<List<RateItem>> rates;

    public ItemSearchViewModel(Application application)
    {
        super(application);
        AppDatabaseObject database = AppDatabaseObject.getInstance(this.getApplication());
        // The id is read once here, so this LiveData does not follow a later change of the current
        // id.
        this.rates = database.rateItemDao().getAll(Preferences.getCurrentId(this.getApplication()));

    }
}
