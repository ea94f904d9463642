/*
 * Holds one debt and its report headers as LiveData; both stay null until ViewModelFactory fills
 * them from its argument.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.finance.DebtItem;
import app.model.ReportHeader;

public final class ItemDetailViewModel extends androidx.lifecycle.AndroidViewModel
{
    public LiveData<DebtItem> debt;
    public LiveData<List<ReportHeader>> entries;
    public ItemDetailViewModel(Application application)
    {
        super(application);
    }
}
