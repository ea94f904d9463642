package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.entity.DateHeader;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class BudgetViewModel extends androidx.lifecycle.a_2
{
	public final A_2<List<DateHeader>> budgets;


	{
        // Runs right after super(application). The budget list is bound to the id current at
        // creation.
        AppDatabaseObject db = (AppDatabaseObject.getInstance(this.c()));
        budgets = db.billingEntity().getAll(Preferences.getCurrentId(this.c()));
	}

	public BudgetViewModel(Application application)
    {
		super(application);
	}
}
