package app.viewmodel;

import android.app.Application;

import java.util.Calendar;

import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * Maps a wallet id to its detail up to the start of tomorrow. When the date limit is off, the
 * bound moves to the year 10000.
 */
public final class EndOfDayTimestampMapper implements kotlin.jvm.functions.Function1
{
    public final TriggerMappedViewModel viewModel;
    public final Application application;
    public EndOfDayTimestampMapper(TriggerMappedViewModel viewModel, Application application)
    {
        this.viewModel = viewModel;
        this.application = application;
    }
    @Override
    public final Object invoke(Object value)
    {
        Integer walletId = (Integer) value;
        TriggerMappedViewModel vm = this.viewModel;

        // start of the next day
        Calendar calendar = Calendar.getInstance();

        // For example, 14:30 on the 3rd becomes 00:00 on the 4th.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // add rolls over the month and year, so 31 December becomes 1 January.
        calendar.add(Calendar.DATE, 1);

        // without the date limit, move the bound far into the future
        if(!Preferences.isDateLimited(this.application))
        {
            // Only the year changes; midnight of the next day stays as set.
            calendar.set(Calendar.YEAR, 10000);
        }

        AppDatabaseObject db = vm.repository;

        // The current id is read each time a value arrives, not once at construction.
        return db.walletDao().getDetailUntil(walletId, Preferences.getCurrentId(vm.getApplication()), calendar.getTimeInMillis());
    }
}
