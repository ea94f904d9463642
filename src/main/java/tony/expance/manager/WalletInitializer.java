/*
 * Loads an account's currency for the CreateWallet screen, chooses the currency to preselect and
 * its symbol, then on the UI thread hides the progress bar and fills the currency spinner. Results
 * go into fields of the given CreateWallet. The database read runs on the thread that calls run.
 */
package tony.expance.manager;

import android.os.Bundle;
import android.view.View;

import app.model.TrackEntry;
import app.categories.Categories;
import tony.expance.manager.Database.AppDatabaseObject;

public final class WalletInitializer implements Runnable {

    public final CreateWallet wallet;

    public final int accountId;

    public final Bundle extras;

    @Override
    public final void run() {
        CreateWallet createWallet = this.wallet;
        AppDatabaseObject database = AppDatabaseObject.getInstance(createWallet.getApplicationContext());
        final TrackEntry account = database.accountDao().getById(this.accountId);

        // currency holds the account's currency code.
        String accountCurrency = account.currency;
        this.wallet.accountCurrency = accountCurrency;

        // A "currencyCode" extra overrides the account's currency. Without extras, or without that
        // key, the account's currency is used.
        if (this.extras != null) {
            this.wallet.selectedCode = this.extras.getString("currencyCode", this.wallet.accountCurrency);
        } else {
            this.wallet.selectedCode = this.wallet.accountCurrency;
        }

        // Codes and symbols are matched by position, so both lists must share one order.
        int currencyIndex = Categories.getCurrencyCodes().indexOf(this.wallet.selectedCode);
        this.wallet.selectedSymbol = Categories.getCurrencySymbols().get(currencyIndex);

        this.wallet.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WalletInitializer.this.wallet.progressBar.setVisibility(View.GONE);

                // The spinner is set only when the screen has an adapter. Its selection is the
                // adapter position of selectedCode.
                if (WalletInitializer.this.wallet.adapter != null) {
                    WalletInitializer.this.wallet.currencySpinner.setAdapter(WalletInitializer.this.wallet.adapter);
                    WalletInitializer.this.wallet.currencySpinner.setSelection(
                            WalletInitializer.this.wallet.adapter.getPosition(WalletInitializer.this.wallet.selectedCode));
                }
            }
        });
    }


    public WalletInitializer(CreateWallet wallet, int accountId, Bundle extras) {
        this.wallet = wallet;
        this.accountId = accountId;
        this.extras = extras;
    }
}
