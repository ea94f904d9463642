package tony.expance.manager;

import android.content.Intent;

import app.categories.Categories;
import app.model.ItemRecord;
import app.model.TrackEntry;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

/**
 * Stores the new account with its name, currency and opening amount, makes it the active account
 * and opens the main screen in place of the setup steps. Runs off the UI thread.
 */
public final class SaveAmountTask implements Runnable {
    public final AccountCreateAmount activity;
    public final long amount;

    public SaveAmountTask(AccountCreateAmount activity, long amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void run() {
        AppDatabaseObject database = AppDatabaseObject.getInstance(this.activity.getApplicationContext());
        int accountId = (int) database.accountDao().insert(new TrackEntry(0, this.activity.accountName, this.activity.currency, "", this.amount, 0));
        Preferences.setCurrentAccount(this.activity.getApplicationContext(), accountId, this.activity.currency);
        for (ItemRecord category : Categories.defaultCategories(this.activity, accountId)) {
            database.categoryItemDao().insert(category);
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, BaseActivity.class);
                // The setup steps are cleared from the back stack with the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }
}
