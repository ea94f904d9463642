package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.A_2;

import java.util.List;

import app.finance.DebtItem;
import app.model.ReportHeader;

public final class ItemDetailViewModel extends androidx.lifecycle.a_2
{
    /**
     * Both fields are filled by ViewModelFactory from the same id argument.
     */
    public A_2<DebtItem> item;
    public A_2<List<ReportHeader>> details;
    public ItemDetailViewModel(Application application)
    {
        super(application);
    }
}
