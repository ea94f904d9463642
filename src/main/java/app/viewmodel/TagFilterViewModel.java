package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.BudgetItem2;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class TagFilterViewModel extends androidx.lifecycle.AndroidViewModel
{
    public final LiveData<List<BudgetItem2>> filteredTags;

    {
        // Runs right after super(application), so c() is ready. The current id is read once, at
        // creation.
        AppDatabaseObject d = (AppDatabaseObject.getInstance(this.getApplication()));
        this.filteredTags = d.goalDao().getFiltered(Preferences.getCurrentId(this.getApplication()));
    }

    public TagFilterViewModel(Application application)
    {
        super(application);
    }
	
}
