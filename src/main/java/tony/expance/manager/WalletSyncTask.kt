package tony.expance.manager

import app.finance.SessionDetail
import app.util.AmountFormatter
import model.CategorySummary
import tony.expance.manager.Database.AppDatabaseObject

/**
 * Loads the category rows of the summary's wallet off the main thread: one row per type and
 * category with its total and its share of that type's total, then shows them on the wallet screen.
 */
class WalletSyncTask(private val observer: WalletTransaction.WalletObserver, private val summary: SessionDetail) : Runnable {
    override fun run() {
        val activity = observer.activity
        val db = AppDatabaseObject.getInstance(activity.applicationContext)
        val rows = LinkedHashMap<String, CategorySummary>()
        val totals = HashMap<Int, Long>()
        for (transaction in db.transactionDao().listByAccount(summary.accountId)) {
            if (transaction.walletId != summary.id) continue
            val row = rows.getOrPut("${transaction.type}:${transaction.categoryId}") {
                val row = CategorySummary(transaction.categoryName, 0, 0)
                row.type = transaction.type
                row.categoryId = transaction.categoryId
                row.categoryRes = db.categoryItemDao().getById(transaction.categoryId)?.categoryRes ?: 0
                row
            }
            row.amount += transaction.amount
            totals[transaction.type] = (totals[transaction.type] ?: 0L) + transaction.amount
        }
        for (row in rows.values) row.percent = AmountFormatter.percent(totals[row.type]!!, row.amount)
        activity.runOnUiThread {
            activity.adapter.items = ArrayList(rows.values)
            activity.adapter.notifyDataSetChanged()
        }
    }
}
