package tony.expance.manager;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import app.base.BaseActivity2;
import app.categories.Categories;
import app.prefs.Preferences;
import app.util.AmountFormatter;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * One recurring transaction ("recurringId"): its title, amount, wallet, start date and note.
 */
public class RecurringDetail extends BaseActivity2 {
    public int recurringId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapters_detail);
        recurringId = getIntent().getIntExtra("recurringId", 0);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.recurring_title);
        AppDatabaseObject.getInstance(this).eventDao().getById(Preferences.getCurrentId(this), recurringId).observe(this, item -> {
            if (item == null) return;
            String symbol = Categories.getCurrencySymbols().get(Categories.getCurrencyCodes().indexOf(item.currency));
            String text = (item.title != null && item.title.length() > 0 ? item.title : item.categoryName) + "\n"
                    + AmountFormatter.format(item.amount, symbol) + "\n"
                    + (item.walletName != null ? item.walletName : "") + "\n"
                    + (item.startDate != null ? DateFormat.getDateFormat(this).format(item.startDate) : "") + "\n"
                    + (item.note != null ? item.note : "");
            ((TextView) findViewById(R.id.detailText)).setText(text);
        });
    }
}
