package app.viewmodel;

import app.prefs.Preferences;

/**
 * Maps a timestamp to the active wallets with their balances at it, for the id current at call time.
 */
public final class ActiveWalletsMapper implements kotlin.jvm.functions.Function1
{
    public final WalletsViewModel viewModel;
    public ActiveWalletsMapper(WalletsViewModel viewModel)
    {
        this.viewModel = viewModel;
    }
    @Override
	public final Object invoke(Object value)
    {
        // A value that is not a Long throws ClassCastException here.
        Long timestamp = (Long)value;
        WalletsViewModel vm = viewModel;

        return vm.repository.walletDao().getActive(Preferences.getCurrentId(vm.getApplication()), timestamp);
    }
}
