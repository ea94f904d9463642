package tony.expance.manager

import android.content.DialogInterface
import app.prefs.Preferences
import java.util.concurrent.Executors
import tony.expance.manager.Database.AppDatabaseObject

/**
 * Confirms the deletion of an archived wallet: off the main thread its transactions and the wallet
 * are deleted and, when the wallet counts toward the account (excluded == 0), its balance leaves
 * the account balance.
 */
class DeleteWalletCallback(
    private val activity: ArchivedActivity,
    private val walletId: Int,
    private val excluded: Int,
    private val balance: Long
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val context = activity.applicationContext
        Executors.newSingleThreadExecutor().execute {
            val db = AppDatabaseObject.getInstance(context)
            val accountId = Preferences.getCurrentId(context)
            for (transaction in db.transactionDao().listByAccount(accountId)) {
                if (transaction.walletId == walletId) db.transactionDao().deleteById(transaction.id)
            }
            db.walletDao().deleteById(walletId)
            if (excluded == 0) {
                val account = db.accountDao().getById(accountId)
                account.balance = account.balance - balance
                db.accountDao().update(account)
            }
        }
    }
}
