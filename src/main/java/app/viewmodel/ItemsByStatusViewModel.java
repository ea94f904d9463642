package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.finance.BudgetItem;

public final class ItemsByStatusViewModel extends androidx.lifecycle.a_2
{
    /**
     * Left null here. ViewModelFactory fills it from the status list it builds.
     */
    public A_2<List<BudgetItem>> items;

    public ItemsByStatusViewModel(Application application)
    {
        super(application);
    }
}
