package observers;

import androidx.lifecycle.Observer;

import java.util.List;

import app.finance.WalletItem;
import tony.expance.manager.Search;

/** Kind 1: Search's wallets (the account's wallets), the list its wallet filter offers. */
public final class HomeObserver implements Observer<List<WalletItem>> {
    public final Search activity;
    public final int kind;

    public HomeObserver(Search activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(List<WalletItem> list) {
        activity.setWalletList(list);
    }
}
