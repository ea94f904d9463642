package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.finance.BudgetItem2;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class TagListViewModel extends androidx.lifecycle.a_2
{
    public final A_2<List<BudgetItem2>> tags;

    {
        // Runs right after super(application). The tag list is bound to the id current at
        // creation.
        AppDatabaseObject d = (AppDatabaseObject.getInstance(this.c()));
        tags = d.goalDao().getAll(Preferences.getCurrentId(this.c()));
    }

    public TagListViewModel(Application application)
    {
        super(application);
    }
}
