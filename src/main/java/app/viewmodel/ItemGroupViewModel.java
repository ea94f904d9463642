/*
 * Holds the category items of one group as LiveData, assigned by ViewModelFactory after
 * construction.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.CategoryItem;

public final class ItemGroupViewModel extends androidx.lifecycle.AndroidViewModel
{
    public LiveData<List<CategoryItem>> categories;

    public ItemGroupViewModel(Application application)
    {
        super(application);
    }
}
