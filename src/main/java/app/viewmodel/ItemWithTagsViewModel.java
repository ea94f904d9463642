package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.model.ShipmentRecord;
import app.model.ReportHeader;

public final class ItemWithTagsViewModel extends androidx.lifecycle.a_2
{
    /**
     * Both fields are filled by ViewModelFactory from the same id argument.
     */
    public A_2<ShipmentRecord> itemWithTags;
    public A_2<List<ReportHeader>> tagsWithItems;

    public ItemWithTagsViewModel(Application application)
    {
        super(application);
    }

}
