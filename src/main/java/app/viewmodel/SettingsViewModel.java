package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import app.finance.Transaction;

public final class SettingsViewModel extends androidx.lifecycle.a_2
{

	/**
	 * Left null here. ViewModelFactory fills it using its argument and the current id.
	 */
	public A_2<Transaction> setting;
	public SettingsViewModel(Application application)
    {
		super(application);
	}
}
