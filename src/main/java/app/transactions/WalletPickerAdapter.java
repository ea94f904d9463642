package app.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

import app.finance.WalletItem;

/**
 * A checkable list of wallets; the ids in walletIds are checked. A tap adds or removes the wallet's
 * id in walletIds, the list given by the caller, in place; with a pickListener set, a tap picks
 * that one wallet instead.
 */
public class WalletPickerAdapter extends BaseAdapter {
    public interface PickListener {
        void onPick(int walletId);
    }

    public List<WalletItem> walletList;
    public List<Integer> walletIds;
    public LayoutInflater layoutInflater;
    public PickListener pickListener;

    @Override
    public int getCount() {
        return walletList == null ? 0 : walletList.size();
    }

    @Override
    public Object getItem(int position) {
        return walletList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return walletList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : layoutInflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        WalletItem wallet = walletList.get(position);
        Integer id = wallet.id;
        view.setText(wallet.name);
        view.setChecked(walletIds.contains(id));
        view.setOnClickListener(v -> {
            if (pickListener != null) {
                pickListener.onPick(id);
            } else if (walletIds.contains(id)) {
                walletIds.remove(id);
            } else {
                walletIds.add(id);
            }
            notifyDataSetChanged();
        });
        return view;
    }
}
