package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.entity.CategoryItem;

public final class ItemGroupViewModel extends androidx.lifecycle.a_2
{
    /**
     * Left null here. ViewModelFactory fills it using its group argument.
     */
    public A_2<List<CategoryItem>> groups;

    public ItemGroupViewModel(Application application)
    {
        super(application);
    }
}
