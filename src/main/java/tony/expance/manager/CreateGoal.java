/*
 * Shows a name field and a target amount field and, only when "type" is -3, loads the goal
 * "goalId" off the UI thread and fills both fields. Save inserts a new goal of the current account
 * when none was loaded, otherwise rewrites the loaded goal's name and target. Both writes go
 * through inBackground, which closes the screen afterwards.
 */
package tony.expance.manager;

import android.os.Bundle;
import android.widget.EditText;

import java.util.Date;
import java.util.concurrent.Executors;

import app.model.ShipmentRecord;
import app.prefs.Preferences;

/**
 * Creates a goal ("type" 3) or edits one ("type" -3, "goalId"): name and target amount.
 */
public class CreateGoal extends CreateForm {
    public EditText nameInput;
    public EditText targetInput;
    public ShipmentRecord goal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameInput = addInput(R.string.home_form_name, false);
        targetInput = addInput(R.string.home_form_target, true);
        // Only an edit loads a goal; on create, goal stays null, and save takes that as the sign
        // to insert.
        if (type != -3) return;
        int goalId = getIntent().getIntExtra("goalId", 0);
        Executors.newSingleThreadExecutor().execute(() -> {
            goal = database().goalDao().getGoal(goalId);
            runOnUiThread(() -> {
                nameInput.setText(goal.name);
                // The target is stored in minor units, so 12345 shows as "123.45".
                targetInput.setText(String.valueOf(goal.target / 100.0));
            });
        });
    }

    @Override
    protected void save() {
        if (!hasName(nameInput)) return;
        String name = nameInput.getText().toString().trim();
        long target = amountOf(targetInput);
        int accountId = Preferences.getCurrentId(this);
        String currency = Preferences.getCurrencyCode(this);
        inBackground(() -> {
            // goal is null until the edit load has run, so this check alone chooses between
            // inserting and updating.
            if (goal == null) {
                database().goalDao().insertGoal(new ShipmentRecord(name, "#26A69A", 0L, target, 0, accountId, new Date(), null, currency));
                return;
            }
            goal.name = name;
            goal.target = target;
            database().goalDao().updateGoal(goal);
        });
    }
}
