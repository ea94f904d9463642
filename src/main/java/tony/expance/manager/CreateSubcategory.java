/*
 * Shows one name field and a Save button on the shared detail layout. With a nonzero
 * "subcategoryId", the stored subcategory is read off the UI thread, kept in subcategory, and
 * handed to DispatchRunnable on the UI thread to fill the field. Save trims the name, then either
 * updates the loaded subcategory or inserts a new one under categoryId for the current account,
 * and closes once the write is done.
 */
package tony.expance.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Executors;

import app.base.ScreenActivity;
import app.model.CodeLabel;
import app.prefs.Preferences;
import app.tasks.DispatchRunnable;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * A subcategory's name: a new one of category "categoryId", or, with "subcategoryId", the stored
 * one, whose label DispatchRunnable kind 3 puts into nameInput. Save stores it and closes.
 */
public class CreateSubcategory extends ScreenActivity {
    public int categoryId;
    public int subcategoryId;
    public CodeLabel subcategory;
    public EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapters_detail);
        categoryId = getIntent().getIntExtra("categoryId", 0);
        subcategoryId = getIntent().getIntExtra("subcategoryId", 0);
        ((TextView) findViewById(R.id.screenTitle)).setText(R.string.title_subcategory);
        nameInput = findViewById(R.id.noteInput);
        nameInput.setVisibility(View.VISIBLE);
        Button save = findViewById(R.id.actionButton);
        save.setText(R.string.save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(v -> save());
        // An id of 0 means a new subcategory, so nothing is loaded.
        if (subcategoryId != 0) {
            Executors.newSingleThreadExecutor().execute(() -> {
                CodeLabel label = AppDatabaseObject.getInstance(this).categoryItemDao().getSubcategory(subcategoryId);
                // If no row is found, subcategory stays null and save inserts a new one instead of
                // renaming.
                if (label != null) {
                    // Set on the worker thread before the UI fill; save checks it to choose
                    // between update and insert.
                    subcategory = label;
                    runOnUiThread(new DispatchRunnable(3, this, label));
                }
            });
        }
    }

    /** After the name was filled in: the cursor goes to its end. */
    public void refresh() {
        // Selecting at the text's length puts the cursor after the last character, so "Food"
        // places it at 4.
        nameInput.setSelection(nameInput.getText().length());
    }

    public void save() {
        final String name = nameInput.getText().toString().trim();
        // A blank name is ignored without a message, and the screen stays open.
        if (name.isEmpty()) {
            return;
        }
        Executors.newSingleThreadExecutor().execute(() -> {
            AppDatabaseObject db = AppDatabaseObject.getInstance(this);
            if (subcategory != null) {
                subcategory.name = name;
                db.categoryItemDao().updateSubcategory(subcategory);
            } else {
                // The current account id is read on the worker thread, at the moment of the
                // insert.
                db.categoryItemDao().insertSubcategory(new CodeLabel(categoryId, name, Preferences.getCurrentId(this)));
            }
            runOnUiThread(this::finish);
        });
    }
}
