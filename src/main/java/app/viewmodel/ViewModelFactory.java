package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import app.date.DateConverter;
import app.prefs.Preferences;
import storage.dao.BudgetDao;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * Builds the view models that need one extra int. That int is a row id for most classes and a
 * group value for ItemsByStatusViewModel.
 */
public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory
{
	public final Application application;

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
		int scale = this.argument;
        Application app = this.application;
		// Classes are matched by identity. Anything not matched ends at the call after the last
		// branch.
		if(modelClass == SingleItemViewModel.class)
        {
			SingleItemViewModel vm = new SingleItemViewModel(app);
            BudgetDao budgetDao = (AppDatabaseObject.getInstance(vm.getApplication())).budgetDao();
			vm.item = budgetDao.getById(scale);
			return (T) vm;
		}

		if(modelClass == ItemWithTagsViewModel.class)
        {
			ItemWithTagsViewModel vm = new ItemWithTagsViewModel(app);
            repository = (AppDatabaseObject.getInstance(vm.getApplication()));
            vm.itemWithTags = repository.goalDao().getById(scale);
            vm.tagsWithItems = repository.goalDao().getEntries(scale);
			return (T) vm;
		}
		if(modelClass == SettingsViewModel.class)
        {
            SettingsViewModel vm = new SettingsViewModel(app);
            // The argument comes first and the current id second. CategoryViewModel uses the
            // opposite order.
            vm.setting = (AppDatabaseObject.getInstance(vm.getApplication())).budgetDao().getById(scale);
			return (T) vm;
		}
		if(modelClass == CategoryViewModel.class)
        {
			CategoryViewModel viewModel3 = new CategoryViewModel(app);
            // The current id comes first and the argument second.
            viewModel3.category = (AppDatabaseObject.getInstance(viewModel3.getApplication())).recurringDao().getById(Preferences.getCurrentId(app), scale);


			return (T) viewModel3;
		}
		if(modelClass == ItemGroupViewModel.class)
        {
			ItemGroupViewModel viewModel4 = new ItemGroupViewModel(app);

			AppDatabaseObject dd = (AppDatabaseObject.getInstance(viewModel4.getApplication()));
			// The group argument comes first and the current id second.
			viewModel4.groups = dd.categoryItemDao().getByGroup(scale, Preferences.getCurrentId(viewModel4.getApplication()));


			return (T) viewModel4;
		}
		if(modelClass == ItemDetailViewModel.class)
        {
			ItemDetailViewModel viewModel5 = new ItemDetailViewModel(app);

			AppDatabaseObject dd = (AppDatabaseObject.getInstance(viewModel5.getApplication()));
			viewModel5.item = dd.debtDao().getById(scale);
			viewModel5.details = dd.debtDao().getReportHeaders(scale);

			return (T) viewModel5;
		}
		if(modelClass == ItemsByStatusViewModel.class)
        {
			ItemsByStatusViewModel viewModel6 = new ItemsByStatusViewModel(app);

			BudgetDao budgetDao = (AppDatabaseObject.getInstance(viewModel6.getApplication())).budgetDao();


			int preference = Preferences.getCurrentId(viewModel6.getApplication());

			// each group value maps to its set of statuses
			ArrayList<Integer> statuses = new ArrayList<Integer>();
			int index;

			// Mapping: 0 gives [0, 1], 1 gives [2], 2 gives [3, 4], and 3 gives [5].
			switch (scale)
            {
				case 0:
				{
                    index = 0;

					statuses.add(Integer.valueOf(index));
                    index = 1;
					statuses.add(Integer.valueOf(index));

					break;
				}
				case 1:
				{
                    index = 2;
					statuses.add(Integer.valueOf(index));

					break;
				}
				case 2:
				{
					statuses.add(Integer.valueOf(3));
                    index = 4;
					statuses.add(Integer.valueOf(index));

					break;
				}
				case 3:
				{
                    index = 5;
					statuses.add(Integer.valueOf(index));

					break;
				}
			}

			// A value outside 0 to 3 matches no case and passes an empty list.
			viewModel6.items = budgetDao.getByPeriodKinds(preference,statuses);

			return (T) viewModel6;
		}

		// Every class not matched by the branches above ends here.
		return (T) DateConverter.unsupported(modelClass);

	}
}
