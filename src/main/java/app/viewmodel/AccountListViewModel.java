package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.entity.AccountItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

public final class AccountListViewModel extends androidx.lifecycle.a_2
{
	public final A_2<List<AccountItem>> accounts;

	public AccountListViewModel(Application application)
    {
		super(application);
		AppDatabaseObject d = AppDatabaseObject.getInstance(this.c());
		// Uses the application passed in rather than c() to read the current id, which is read
		// once.
		accounts = d.splitDao().getAll(Preferences.getCurrentId(application));
	}
}
