/*
 * Holds one shipment record and its report headers as LiveData, both filled by ViewModelFactory
 * from the goal DAO.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model.ShipmentRecord;
import app.model.ReportHeader;

public final class ItemWithTagsViewModel extends androidx.lifecycle.AndroidViewModel
{
    public LiveData<ShipmentRecord> goal;
    public LiveData<List<ReportHeader>> entries;

    public ItemWithTagsViewModel(Application application)
    {
        super(application);
    }

}
