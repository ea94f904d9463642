package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.GoalItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class TagFilterViewModel extends androidx.lifecycle.AndroidViewModel
{
    public final LiveData<List<GoalItem>> goals;

    {
        // Runs right after super(application), so getApplication() is ready. The current id is read once, at
        // creation.
        AppDatabaseObject database = AppDatabaseObject.getInstance(this.getApplication());
        this.goals = database.goalDao().getFiltered(Preferences.getCurrentId(this.getApplication()));
    }

    public TagFilterViewModel(Application application)
    {
        super(application);
    }
	
}
