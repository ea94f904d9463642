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
        Integer categoryId = (Integer)value;
        TriggerMappedViewModel vm = this.viewModel;
        Application cnx = this.application;

        // start of the next day
        Calendar calendar = Calendar.getInstance();

        // The fields 14, 13, 12 and 11 are MILLISECOND, SECOND, MINUTE and HOUR_OF_DAY, and 5 is
        // DATE. For example, 14:30 on the 3rd becomes 00:00 on the 4th.
        calendar.set(14,0);
        calendar.set(13,0);
        calendar.set(12,0);
        calendar.set(11,0);
        // add rolls over the month and year, so 31 December becomes 1 January.
        calendar.add(5,1);

        // without the date limit, move the bound far into the future
        if(!Preferences.isDateLimited(cnx))
        {
            int f = 10000;

            // Field 1 is YEAR. Only the year changes; midnight of the next day stays as set.
            calendar.set(1,f);
        }

        AppDatabaseObject db = vm.repository;

        // The current id is read each time a value arrives, not once at construction.
        return db.walletDao().getDetailUntil(categoryId, Preferences.getCurrentId(vm.getApplication()), calendar.getTimeInMillis());
    }
}
