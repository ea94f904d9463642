package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.BudgetItem;

public final class ItemsByStatusViewModel extends androidx.lifecycle.AndroidViewModel
{
    /**
     * Left null here. ViewModelFactory fills it from the status list it builds.
     */
    public LiveData<List<BudgetItem>> items;

    public ItemsByStatusViewModel(Application application)
    {
        super(application);
    }
}
