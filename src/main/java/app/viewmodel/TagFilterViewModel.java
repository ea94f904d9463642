package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.finance.BudgetItem2;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class TagFilterViewModel extends androidx.lifecycle.a_2
{
    public final A_2<List<BudgetItem2>> filteredTags;

    {
        // Runs right after super(application), so c() is ready. The current id is read once, at
        // creation.
        AppDatabaseObject d = (AppDatabaseObject.getInstance(this.c()));
        this.filteredTags = d.goalDao().getFiltered(Preferences.getCurrentId(this.c()));
    }

    public TagFilterViewModel(Application application)
    {
        super(application);
    }
	
}
