/*
 * Maps a wallet id pushed into trigger to that wallet's session detail up to the start of
 * tomorrow, through EndOfDayTimestampMapper and switchMap.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.finance.SessionDetail;
import tony.expance.manager.Database.AppDatabaseObject;

public final class TriggerMappedViewModel extends androidx.lifecycle.AndroidViewModel
{
    /**
     * Holds the wallet id that EndOfDayTimestampMapper receives.
     */
    public final MutableLiveData<Integer> trigger = (new MutableLiveData<Integer>());
    public final AppDatabaseObject repository;
    public final LiveData<SessionDetail> result;


	{
        AppDatabaseObject db = AppDatabaseObject.getInstance(this.getApplication());
        // The initializer runs before the constructor body below, so repository is set before the
        // mapper is created.
        this.repository = db;
	}

	public TriggerMappedViewModel(Application application)
    {
		super(application);

        LiveData<SessionDetail> result;
        MutableLiveData<Integer> trigger = this.trigger;

        // The mapper reads the view model's repository and getApplication() only when invoked, not here.
        EndOfDayTimestampMapper func = new EndOfDayTimestampMapper(this, application);
        // result emits nothing until trigger gets a value; each new id replaces the previous
        // query.
        result = Transformations.switchMap(trigger,func);

        this.result = result;
	}
}
