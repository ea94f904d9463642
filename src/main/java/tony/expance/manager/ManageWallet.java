/*
 * Lists the wallets from TimestampViewModel's activeWallets as rows of name and balance in each
 * wallet's currency symbol; a tap opens WalletTransaction with that wallet's id under "walletId".
 * The wallets field mirrors the row order for the position lookup.
 */
package tony.expance.manager;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.finance.WalletItem;
import app.util.AmountFormatter;
import app.viewmodel.TimestampViewModel;

/**
 * The account's wallets; a tap opens the wallet.
 */
public class ManageWallet extends HomeListActivity {
    private final List<WalletItem> wallets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_manage_wallets);
        TimestampViewModel viewModel = new ViewModelProvider(this).get(TimestampViewModel.class);
        viewModel.activeWallets.observe(this, list -> {
            wallets.clear();
            wallets.addAll(list);
            List<String[]> rows = new ArrayList<>();
            for (WalletItem wallet : list) rows.add(new String[]{wallet.name, AmountFormatter.format(wallet.balance, symbolOf(wallet.currency))});
            showRows(rows);
        });
        // The view model is given the largest possible timestamp once the observer is attached;
        // the rows come from whatever activeWallets then emits.
        viewModel.setTimestamp(Long.MAX_VALUE);
    }

    @Override
    public void onRowClick(int position) {
        Intent intent = new Intent(this, WalletTransaction.class);
        intent.putExtra("walletId", wallets.get(position).id);
        startActivity(intent);
    }
}
