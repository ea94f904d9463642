package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.finance.TrackSummary;
import tony.expance.manager.Database.AppDatabaseObject;

public final class ItemListViewModel extends androidx.lifecycle.a_2
{
    public final A_2<List<TrackSummary>> items;
    public ItemListViewModel(Application application)
    {
        super(application);
        // Fetched once in the constructor. The final field keeps this one result for the whole
        // life of the view model.
        items = (AppDatabaseObject.getInstance(this.c())).trackDao().getAll();
    }
}
