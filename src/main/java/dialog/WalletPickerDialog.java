/*
 * Shows a wallet list in pick mode: walletIds holds only walletId, so that row shows as checked,
 * and with pickListener set a tap calls the listener instead of toggling the id. Wallets arrive
 * from a database LiveData observed for this fragment's lifetime; until the first delivery
 * walletList is null and the adapter shows no rows.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import app.prefs.Preferences;
import app.transactions.WalletPickerAdapter;
import tony.expance.manager.Database.AppDatabaseObject;
import tony.expance.manager.R;

/**
 * Lists the active account's wallets with walletId checked; picking one tells the listener and
 * closes the dialog.
 */
public class WalletPickerDialog extends DialogFragment {
    public interface Listener {
        void onWalletSelected(int walletId);
    }

    /**
     * Must be set before the dialog is created; it stays 0 otherwise.
     */
    public int walletId;
    public WalletPickerAdapter adapter;
    public Listener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        adapter = new WalletPickerAdapter();
        adapter.walletIds = new ArrayList<>();
        adapter.walletIds.add(walletId);
        adapter.layoutInflater = LayoutInflater.from(context);
        adapter.pickListener = id -> {
            if (listener != null) listener.onWalletSelected(id);
            // The dialog closes after every pick, whether or not a listener is set.
            dismiss();
        };
        AppDatabaseObject.getInstance(context.getApplicationContext()).walletDao()
                .getActive(Preferences.getCurrentId(context), Long.MAX_VALUE)
                .observe(this, wallets -> {
                    adapter.walletList = wallets;
                    adapter.notifyDataSetChanged();
                });
        // No item listener is given, because each row handles its own click in the adapter.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.select_wallet)
                .setAdapter(adapter, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
