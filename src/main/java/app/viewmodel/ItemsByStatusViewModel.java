package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.BudgetItem;

public final class ItemsByStatusViewModel extends androidx.lifecycle.AndroidViewModel
{
    /**
     * Left null here. ViewModelFactory fills it from the period kinds it builds.
     */
    public LiveData<List<BudgetItem>> budgets;

    public ItemsByStatusViewModel(Application application)
    {
        super(application);
    }
}
