package tony.expance.manager

import android.view.View
import androidx.lifecycle.Observer
import app.finance.WalletItem

/**
 * Shows the archived wallets (kind 0) in the archive list; its empty state (R.id.layout) shows
 * while there are none.
 */
class ArchivedObserver(private val activity: ArchivedActivity, private val kind: Int) : Observer<List<WalletItem>?> {
    override fun onChanged(value: List<WalletItem>?) {
        val items = value ?: emptyList()
        activity.adapter.items = ArrayList(items)
        activity.adapter.notifyDataSetChanged()
        activity.layout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }
}
