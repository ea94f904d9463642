package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;
import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.W_2;

import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class TimestampViewModel extends androidx.lifecycle.a_2
{
    public final C_2<Long> timestampTrigger = new C_2<>();
    public final AppDatabaseObject repository;
    public final B_2 timestampItem;
    public final B_2 timestampItems;
    public final A_2<Integer> count;
	{
        // Runs after super(application) and after the timestampTrigger field initializer, so both
        // the trigger and c() are ready.
        AppDatabaseObject db = (AppDatabaseObject.getInstance(this.c()));
		this.repository = db;

        B_2 timestampItem;
        C_2<Long> trigger = this.timestampTrigger;
        ItemByIdMapper func = new ItemByIdMapper(this);
        // timestampItem and timestampItems are built from the same trigger, so both follow
        // whatever setTimestamp feeds it.
        timestampItem = W_2.a(trigger,func);

		this.timestampItem = timestampItem;

        B_2 timestampItems;
        C_2<Long> trigger2 = this.timestampTrigger;
        ItemsSinceMapper func2 = new ItemsSinceMapper(this);
        timestampItems = W_2.a(trigger2,func2);

		this.timestampItems = timestampItems;

        // count is not tied to the trigger. It uses the id current at construction and is never
        // refreshed.
        this.count = this.repository.productDao().getCount(Preferences.getCurrentId(this.c()));
	}

	public TimestampViewModel(Application application)
    {
		super(application);
	}

    /**
     * This is the only shown way to feed a new timestamp to both derived results.
     */
    public final void setTimestamp(long timestamp)
    {
        this.timestampTrigger.j(timestamp);
    }

}
