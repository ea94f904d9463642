package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.CategoryItem;

public final class CategoryListViewModel extends androidx.lifecycle.AndroidViewModel
{
    /**
     * Left null here. ViewModelFactory fills it using its group argument.
     */
    public LiveData<List<CategoryItem>> categories;

    public CategoryListViewModel(Application application)
    {
        super(application);
    }
}
