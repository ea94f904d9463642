/*
 * Shows the active account's templates from the template table as plain text rows and offers to
 * delete one on tap. The observed query refills the templates field and the adapter in the same
 * order, so a tapped position picks the matching template, and the rows redraw whenever that query
 * emits.
 */
package tony.expance.manager;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.base.ScreenActivity;
import app.finance.TemplateItem;
import app.prefs.Preferences;
import app.util.AmountFormatter;
import app.util.DialogHelper;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * The active account's saved templates; a tap asks whether to delete the template and
 * DeleteClickListener removes it. The list follows the table.
 */
public class ManageTemplate extends ScreenActivity {
    public final List<TemplateItem> templates = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_template);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.templateList);
        list.setAdapter(adapter);
        // The template id is read when the row is tapped and handed to DeleteClickListener as the
        // confirm dialog's delete action.
        list.setOnItemClickListener((parent, view, position, id) -> DialogHelper.showConfirmDialog(this, null,
                getString(R.string.rules_template_delete), getString(R.string.delete),
                new DeleteClickListener(this, templates.get(position).id)));
        AppDatabaseObject.getInstance(this).templateDao().getAll(Preferences.getCurrentId(this)).observe(this, items -> {
            templates.clear();
            templates.addAll(items);
            adapter.clear();
            for (TemplateItem item : items) {
                String symbol = Preferences.getCurrencySymbol(this, item.currencyCode);
                // The label falls back from the title to the category name and then to an empty
                // label; two spaces separate it from the formatted amount.
                String title = item.title != null && item.title.length() > 0 ? item.title : item.categoryName != null ? item.categoryName : "";
                adapter.add(title + "  " + AmountFormatter.format(item.amount, symbol));
            }
        });
    }
}
