package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.BudgetItem2;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class TagListViewModel extends androidx.lifecycle.AndroidViewModel
{
    public final LiveData<List<BudgetItem2>> tags;

    {
        // Runs right after super(application). The tag list is bound to the id current at
        // creation.
        AppDatabaseObject d = (AppDatabaseObject.getInstance(this.getApplication()));
        tags = d.goalDao().getAll(Preferences.getCurrentId(this.getApplication()));
    }

    public TagListViewModel(Application application)
    {
        super(application);
    }
}
