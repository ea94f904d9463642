/*
 * Fills a form's spinner with the names of the active account's wallets and keeps the caller's
 * wallets list in the same order, so the spinner position indexes it. Each emission of the
 * observed query clears and refills that list and sets a fresh adapter.
 */
package tony.expance.manager;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.finance.WalletItem;
import app.prefs.Preferences;
import tony.expance.manager.Database.AppDatabaseObject;

/** The active account's wallets, by name, in a spinner of a form; the list follows the table. */
final class WalletChoice {
    private WalletChoice() {
    }

    static void fill(AppCompatActivity activity, Spinner spinner, List<WalletItem> wallets) {
        // The account id is read once, when fill is called.
        AppDatabaseObject.getInstance(activity).walletDao().getActive(Preferences.getCurrentId(activity), Long.MAX_VALUE)
                .observe(activity, list -> {
                    wallets.clear();
                    wallets.addAll(list);
                    List<String> names = new ArrayList<>();
                    for (WalletItem wallet : list) names.add(wallet.name);
                    spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
                });
    }
}
