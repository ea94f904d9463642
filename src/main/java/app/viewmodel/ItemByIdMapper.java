package app.viewmodel;

import app.prefs.Preferences;

/**
 * Maps a timestamp to the active wallets with their balances at it, for the id current at call time.
 */
public final class ItemByIdMapper implements kotlin.jvm.functions.Function1
{
    public final TimestampViewModel viewModel;
    public ItemByIdMapper(TimestampViewModel viewModel)
    {
        this.viewModel = viewModel;
    }
    @Override
	public final Object invoke(Object value)
    {
        // A value that is not a Long throws ClassCastException here.
        Long timestamp = (Long)value;
        TimestampViewModel vm = viewModel;

        return vm.repository.walletDao().getActive(Preferences.getCurrentId(vm.getApplication()), timestamp);
    }
}
