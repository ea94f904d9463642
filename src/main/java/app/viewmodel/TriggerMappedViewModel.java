package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.W_2;

import tony.expance.manager.Database.AppDatabaseObject;

public final class TriggerMappedViewModel extends androidx.lifecycle.a_2
{
    /**
     * trigger is combined with EndOfDayTimestampMapper into result in the constructor.
     */
    public final C_2<Integer> trigger = (new C_2<Integer>());
    public final AppDatabaseObject repository;
    public final B_2 result;


	{
        // This initializer runs before the constructor body, so repository is already set when the
        // mapper is created there.
        AppDatabaseObject db = (AppDatabaseObject.getInstance(this.c()));
        this.repository = db;
	}

	public TriggerMappedViewModel(Application application)
    {
		super(application);

        B_2 result;
        C_2<Integer> trigger = this.trigger;

        // The mapper reads the view model's repository and c() only when invoked, not here.
        EndOfDayTimestampMapper func = new EndOfDayTimestampMapper(this, application);
        result = W_2.a(trigger,func);

        this.result = result;
	}
}
