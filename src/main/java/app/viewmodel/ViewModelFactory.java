/*
 * Builds view models that need a per-screen argument. It constructs the requested class, then
 * assigns its LiveData fields from the matching DAO query, keyed by argument and, for some
 * classes, by the current id. Classes it does not match are passed to DateConverter.unsupported.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import app.date.DateConverter;
import app.prefs.Preferences;
import storage.dao.SessionDao;
import tony.expance.manager.Database.AppDatabaseObject;

public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory
{
	public final Application application;

    /**
     * Its meaning depends on the requested class: a record id for most, a group for
     * ItemGroupViewModel, and a group selector from 0 to 3 for ItemsByStatusViewModel.
     */
    public final int argument;

    public ViewModelFactory(Application application, int argument)
    {
		this.application = application;
		this.argument = argument;
	}

	@Override
	public final <T extends ViewModel> T create(Class<T> modelClass)
    {
        AppDatabaseObject repository;
        Application app = this.application;
		// Matches by exact class identity, so only the classes listed below get their fields
		// filled.
		if(modelClass == SingleItemViewModel.class)
        {
			SingleItemViewModel vm = new SingleItemViewModel(app);
            SessionDao budgetDao = AppDatabaseObject.getInstance(vm.getApplication()).budgetDao();
			vm.budget = budgetDao.getById(argument);
			return (T) vm;
		}

		if(modelClass == ItemWithTagsViewModel.class)
        {
			ItemWithTagsViewModel vm = new ItemWithTagsViewModel(app);
            repository = AppDatabaseObject.getInstance(vm.getApplication());
            vm.goal = repository.goalDao().getById(argument);
            vm.entries = repository.goalDao().getEntries(argument);
			return (T) vm;
		}
		if(modelClass == SettingsViewModel.class)
        {
            SettingsViewModel vm = new SettingsViewModel(app);
            // This is the same budgetDao().getById query as for SingleItemViewModel, stored in a
            // different field.
            vm.setting = AppDatabaseObject.getInstance(vm.getApplication()).budgetDao().getById(argument);
			return (T) vm;
		}
		if(modelClass == CategoryViewModel.class)
        {
			CategoryViewModel vm = new CategoryViewModel(app);
            // The current id is read from the factory's application at creation time and is passed
            // alongside argument.
            vm.recurringItem = AppDatabaseObject.getInstance(vm.getApplication()).recurringDao().getById(Preferences.getCurrentId(app), argument);


			return (T) vm;
		}
		if(modelClass == ItemGroupViewModel.class)
        {
			ItemGroupViewModel vm = new ItemGroupViewModel(app);

			AppDatabaseObject database = AppDatabaseObject.getInstance(vm.getApplication());
			vm.categories = database.categoryItemDao().getByGroup(argument, Preferences.getCurrentId(vm.getApplication()));


			return (T) vm;
		}
		if(modelClass == ItemDetailViewModel.class)
        {
			ItemDetailViewModel vm = new ItemDetailViewModel(app);

			AppDatabaseObject database = AppDatabaseObject.getInstance(vm.getApplication());
			vm.debt = database.debtDao().getById(argument);
			// Both fields come from the debt DAO and are keyed by the same argument.
			vm.entries = database.debtDao().getReportHeaders(argument);

			return (T) vm;
		}
		if(modelClass == ItemsByStatusViewModel.class)
        {
			ItemsByStatusViewModel vm = new ItemsByStatusViewModel(app);

			SessionDao budgetDao = AppDatabaseObject.getInstance(vm.getApplication()).budgetDao();


			// The id is read once, so the resulting LiveData stays bound to it.
			int accountId = Preferences.getCurrentId(vm.getApplication());

			// each group value maps to its set of period kinds
			ArrayList<Integer> kinds = new ArrayList<Integer>();

			// For example, argument 2 yields kinds [3, 4]. Any value outside 0 to 3 leaves the
			// list empty, and the empty list is still passed to the query.
			switch (argument)
            {
				case 0:
				{
					kinds.add(0);
					kinds.add(1);

					break;
				}
				case 1:
				{
					kinds.add(2);

					break;
				}
				case 2:
				{
					kinds.add(3);
					kinds.add(4);

					break;
				}
				case 3:
				{
					kinds.add(5);

					break;
				}
			}

			vm.budgets = budgetDao.getByPeriodKinds(accountId, kinds);

			return (T) vm;
		}

		// Any class not matched above ends here, and the result is cast to T.
		return (T) DateConverter.unsupported(modelClass);

	}
}
