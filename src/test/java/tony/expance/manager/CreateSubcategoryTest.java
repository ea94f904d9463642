/*
 * Checks CreateSubcategory in both of its modes against the Room database. A "subcategoryId" extra
 * loads that label for editing, and a "categoryId" extra creates a new one under that category.
 * Database work runs through bg on a background thread, and waitFor polls until the screen's
 * asynchronous load or save has finished.
 */
package tony.expance.manager;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.CodeLabel;

import static org.junit.Assert.assertEquals;
import static tony.expance.manager.ScreensTestSupport.bg;
import static tony.expance.manager.ScreensTestSupport.count;
import static tony.expance.manager.ScreensTestSupport.db;
import static tony.expance.manager.ScreensTestSupport.waitFor;

/** The stored label fills the name field (DispatchRunnable kind 3); save stores the new name. */
@RunWith(RobolectricTestRunner.class)
public class CreateSubcategoryTest {

    @Test
    public void labelFillsNameAndSaveStoresIt() throws Exception {
        // Starts from empty tables and stores one label under category 4, returning its generated
        // id.
        int id = bg(() -> {
            db().clearAllTables();
            return (int) db().categoryItemDao().insertSubcategory(new CodeLabel(4, "Groceries", 1));
        });
        CreateSubcategory screen = Robolectric.buildActivity(CreateSubcategory.class,
                new Intent().putExtra("subcategoryId", id)).setup().get();
        // The name arrives asynchronously, so the test polls instead of reading it at once.
        waitFor(() -> screen.nameInput.getText().toString().equals("Groceries"));
        // The cursor is placed after the last character of the loaded name.
        assertEquals("Groceries".length(), screen.nameInput.getSelectionStart());

        // The trailing space is trimmed on save, and the label keeps its category 4.
        screen.nameInput.setText("Food ");
        screen.findViewById(R.id.actionButton).performClick();
        waitFor(screen::isFinishing);
        CodeLabel stored = bg(() -> db().categoryItemDao().getSubcategory(id));
        assertEquals("Food", stored.name);
        assertEquals(4, stored.categoryId);

        CreateSubcategory create = Robolectric.buildActivity(CreateSubcategory.class,
                new Intent().putExtra("categoryId", 4)).setup().get();
        create.nameInput.setText("Snacks");
        create.findViewById(R.id.actionButton).performClick();
        waitFor(create::isFinishing);
        // The code column holds the category id and the label column holds the name.
        assertEquals(1, count("SELECT COUNT(*) FROM CodeLabel WHERE code = 4 AND label = ?", "Snacks"));
    }
}
