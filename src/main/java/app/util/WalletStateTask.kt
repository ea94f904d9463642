package app.util

import android.content.Context
import tony.expance.manager.Database.AppDatabaseObject

/** Sets a wallet's state off the main thread: 1 makes it active again (restore), 0 archives it. */
class WalletStateTask(private val context: Context, private val walletId: Int, private val state: Int) : Runnable {
    override fun run() {
        val dao = AppDatabaseObject.getInstance(context.applicationContext).walletDao()
        val wallet = dao.getById(walletId)
        wallet.archived = 1 - state
        dao.update(wallet)
    }
}
