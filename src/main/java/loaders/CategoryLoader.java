/*
 * Loads the active account's categories on the thread that runs it and hands the list to the
 * Search screen.
 */
package loaders;

import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;
import tony.expance.manager.Search;

/** Kind 2 (background thread): the active account's categories become Search's category list. */
public final class CategoryLoader implements Runnable {
    public final Search activity;
    public final int kind;

    public CategoryLoader(Search activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The list is passed on this same thread, not posted to the UI thread.
        activity.setCategoryList(AppDatabaseObject.getInstance(activity).categoryItemDao()
                .getAll(Preferences.getCurrentId(activity)));
    }
}
