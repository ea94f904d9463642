/*
 * Exposes active and archived wallets as LiveData that re-query whenever a timestamp is pushed
 * into timestampTrigger, plus a wallet count fixed at creation. setTimestamp feeds the trigger,
 * and switchMap hands each value to ItemByIdMapper and ItemsSinceMapper, which read the current id
 * at that moment. Until a timestamp is set, neither wallet list emits anything.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.finance.WalletItem;
import java.util.List;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class TimestampViewModel extends androidx.lifecycle.AndroidViewModel
{
    public final MutableLiveData<Long> timestampTrigger = new MutableLiveData<>();
    public final AppDatabaseObject repository;
    public final LiveData<List<WalletItem>> activeWallets;
    public final LiveData<List<WalletItem>> archivedWallets;
    public final LiveData<Integer> count;
	{
        // Runs after super(application) and after the timestampTrigger field initializer, so both
        // the trigger and getApplication() are ready.
        AppDatabaseObject db = AppDatabaseObject.getInstance(this.getApplication());
		this.repository = db;

        LiveData<List<WalletItem>> activeWallets;
        MutableLiveData<Long> trigger = this.timestampTrigger;
        // The mapper keeps this view model so that, when invoked, it can reach repository and
        // getApplication().
        ItemByIdMapper func = new ItemByIdMapper(this);
        // activeWallets and archivedWallets are built from the same trigger, so both follow
        // whatever setTimestamp feeds it.
        activeWallets = Transformations.switchMap(trigger,func);

		this.activeWallets = activeWallets;

        LiveData<List<WalletItem>> archivedWallets;
        MutableLiveData<Long> trigger2 = this.timestampTrigger;
        ItemsSinceMapper func2 = new ItemsSinceMapper(this);
        archivedWallets = Transformations.switchMap(trigger2,func2);

		this.archivedWallets = archivedWallets;

        // The count uses the id that is current at creation and does not follow the trigger.
        this.count = this.repository.walletDao().getCount(Preferences.getCurrentId(this.getApplication()));
	}

	public TimestampViewModel(Application application)
    {
		super(application);
	}

    public final void setTimestamp(long timestamp)
    {
        // LiveData.setValue must be called on the main thread. Each call makes both switchMaps
        // drop their previous query and start a new one.
        this.timestampTrigger.setValue(timestamp);
    }

    public final long getTimestamp()
    {
        Long timestamp = this.timestampTrigger.getValue();
        // Before the first setTimestamp the trigger holds null, so this returns 0.
        return timestamp == null ? 0L : timestamp;
    }

}
