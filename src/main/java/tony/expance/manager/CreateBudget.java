package tony.expance.manager;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import app.budget.BudgetPeriods;
import app.finance.CategoryItem;
import app.model.IntPair;
import app.model.ScheduleSpan;
import app.prefs.Preferences;
import models.CategoryStat;
import storage.dao.SessionDao;

/**
 * Creates a budget ("type" 2) or edits one ("type" -2, "budgetId"): name, limit, period and the
 * expense categories it watches.
 */
public class CreateBudget extends CreateForm {
    public EditText nameInput;
    public EditText limitInput;
    public Spinner periodSpinner;
    public final List<CategoryItem> categories = new ArrayList<>();
    public final List<CheckBox> categoryChecks = new ArrayList<>();
    public ScheduleSpan budget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameInput = addInput(R.string.home_form_name, false);
        limitInput = addInput(R.string.home_form_limit, true);
        List<String> periods = new ArrayList<>();
        for (int kind = 0; kind < 4; kind++) periods.add(BudgetPeriods.name(this, kind));
        periodSpinner = addSpinner(periods);
        int accountId = Preferences.getCurrentId(this);
        int budgetId = getIntent().getIntExtra("budgetId", 0);
        Executors.newSingleThreadExecutor().execute(() -> {
            SessionDao dao = database().budgetDao();
            List<Integer> linked = new ArrayList<>();
            if (type == -2) {
                budget = dao.getByIds(accountId, Collections.singletonList(budgetId)).get(0);
                // The budget's category rows name each linked category in kind.
                for (CategoryStat stat : dao.getCategorySpending(budgetId, 0, 0)) linked.add(stat.categoryId);
            }
            for (CategoryItem category : database().categoryItemDao().getAll(accountId)) {
                if (category.type == 1) categories.add(category);
            }
            runOnUiThread(() -> {
                for (CategoryItem category : categories) {
                    categoryChecks.add(addCheck(category.name));
                    categoryChecks.get(categoryChecks.size() - 1).setChecked(linked.contains(category.id));
                }
                if (budget == null) return;
                nameInput.setText(budget.name);
                limitInput.setText(String.valueOf(budget.limit / 100.0));
                periodSpinner.setSelection(budget.period);
            });
        });
    }

    @Override
    protected void save() {
        if (!hasName(nameInput)) return;
        String name = nameInput.getText().toString().trim();
        long limit = amountOf(limitInput);
        int period = periodSpinner.getSelectedItemPosition();
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < categoryChecks.size(); i++) {
            if (categoryChecks.get(i).isChecked()) checked.add(categories.get(i).id);
        }
        int accountId = Preferences.getCurrentId(this);
        inBackground(() -> {
            SessionDao dao = database().budgetDao();
            int budgetId;
            if (budget == null) {
                budgetId = (int) dao.insert(new ScheduleSpan(name, "#FF7043", limit, 0L, accountId, period, 0, 0, 0, new Date(), null));
            } else {
                budget.name = name;
                budget.limit = limit;
                budget.period = period;
                dao.update(budget);
                budgetId = budget.id;
                dao.deleteCategories(budgetId);
            }
            for (int categoryId : checked) dao.insertCategory(new IntPair(budgetId, categoryId));
        });
    }
}
