package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.GoalItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class TagListViewModel extends androidx.lifecycle.AndroidViewModel
{
    public final LiveData<List<GoalItem>> goals;

    {
        // Runs right after super(application). The goal list is bound to the id current at
        // creation.
        AppDatabaseObject database = AppDatabaseObject.getInstance(this.getApplication());
        goals = database.goalDao().getAll(Preferences.getCurrentId(this.getApplication()));
    }

    public TagListViewModel(Application application)
    {
        super(application);
    }
}
