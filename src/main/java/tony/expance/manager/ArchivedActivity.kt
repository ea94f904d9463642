/*
 * Lists archived wallets. A TimestampViewModel is given a next-midnight cutoff, and its
 * archivedWallets LiveData feeds an ArchivedWalletAdapter through ArchivedObserver. The cutoff is
 * computed in onCreate and again in onResume. Row actions from the adapter arrive in
 * handleItemAction, which can open the wallet editor, change the wallet's state in the background,
 * ask to confirm deletion or open the wallet's transactions. onStart runs the shared passcode
 * check through AppEngine.inBackground, and onPause writes the list's current order to the
 * database.
 */
package tony.expance.manager

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ScreenActivity
import calendar.CalendarUtils
import app.date.DateUtils
import app.transactions.ArchivedWalletAdapter
import app.prefs.Preferences
import app.util.DialogHelper
import app.util.WalletStateTask
import app.viewmodel.TimestampViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.Executors
import tony.expance.manager.Database.AppDatabaseObject

class ArchivedActivity : ScreenActivity(), ArchivedWalletAdapter.Listener {
    /**
     * These lateinit fields are assigned in onCreate. Reading one before that throws.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ArchivedWalletAdapter
    lateinit var layout: ConstraintLayout
    lateinit var viewModel: TimestampViewModel
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transactions)
        ThemeHelper.applyTheme(
            this, R.color.statusBarColor,
            ThemeHelper.ThemeIcon.ICON_DARK
        )
        if (!resources.getBoolean(R.bool.allow_all_orientations)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(resources.getString(R.string.title_archived))
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        layout = findViewById(R.id.layout)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ArchivedWalletAdapter()
        adapter.items = ArrayList()
        adapter.inflater = LayoutInflater.from(this)
        recyclerView.adapter = adapter
        // With this activity as the listener, row taps and actions come back to handleItemAction.
        adapter.listener = this
        // The cutoff is the next midnight. For example, 15:42:10.500 on any day becomes
        // 00:00:00.000 of the following day.
        val date = DateUtils.calendarWith(Calendar.MILLISECOND, 0, Calendar.SECOND, 0)
        date[Calendar.MINUTE] = 0
        date[Calendar.HOUR_OF_DAY] = 0
        date.add(Calendar.DAY_OF_MONTH, 1)
        // When dates are not limited, the cutoff year is set to 10000 instead of keeping the next
        // midnight.
        if(!Preferences.isDateLimited(this.applicationContext))
        {
            date.set(Calendar.YEAR,10000)
        }

        // ViewModelProvider returns the same instance across configuration changes. The timestamp
        // is set before archivedWallets is observed.
        viewModel = ViewModelProvider(this)[TimestampViewModel::class.java]
        viewModel.setTimestamp(date.timeInMillis)
        viewModel.archivedWallets.observe(this, ArchivedObserver(this, 0))

    }

    /**
     * The cutoff is recomputed the same way as in onCreate. A screen resumed after midnight
     * therefore moves its cutoff to the new next midnight.
     */
    override fun onResume() {
        super.onResume()
        val date = DateUtils.calendarWith(Calendar.MILLISECOND, 0, Calendar.SECOND, 0)
        date[Calendar.MINUTE] = 0
        date[Calendar.HOUR_OF_DAY] = 0
        date.add(Calendar.DAY_OF_MONTH, 1)
        if(!Preferences.isDateLimited(this.applicationContext))
        {
            date.set(Calendar.YEAR,10000)
        }
        viewModel.setTimestamp(date.timeInMillis)
    }

    public override fun onStart() {
        super.onStart()
        val application = this.application as AppEngine

        /* if you need to check passcode when resuming this activity */
        if (application.inBackground) {
            // The flag is cleared before the check, so only the first activity to start after the
            // app returns shows the passcode screen. FLAG_ACTIVITY_NEW_TASK is needed because the
            // screen is started with the application context.
            application.inBackground = false
              if(Preferences.isPasscodeSet(this.applicationContext)) {
                  val intent = Intent(this.applicationContext, Passcode::class.java)
                  intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  startActivity(intent)
              }
        }
    }

    override fun onExitTransition() {
        super.onExitTransition()
        overridePendingTransition(R.anim.activity_open, R.anim.activity_close)
    }

    override fun handleItemAction(position: Int, action: Int) {
        // Action 25 opens CreateWallet with type -1, the wallet id and the current currency
        // symbol.
        if (action == 25) {
            val item = adapter.items[position].id
            val intent = Intent(applicationContext, CreateWallet::class.java)
            intent.putExtra("type", -1)
            intent.putExtra("walletId", item)
            intent.putExtra(
                "currencySymbol",
                Preferences.getCurrencySymbol(applicationContext)
            )
            startActivity(intent)
            overridePendingTransition(R.anim.slide_up, R.anim.scale_up_in)
        } else if (action == 27) {
            val item = adapter.items[position].id
            val executor = Executors.newSingleThreadExecutor()
            executor.execute(
                WalletStateTask(
                    this,
                    item, 1
                )
            )
            executor.shutdown()
            Toast.makeText(this, R.string.item_updated, Toast.LENGTH_SHORT).show()
        } else if (action == -25) {
            val item = adapter.items[position].id
            val category = adapter.items[position].excluded
            val timestamp = adapter.items[position].balance
            DialogHelper.showConfirmDialog(
                this,
                resources.getString(R.string.dialog_delete_wallet_title),
                resources.getString(R.string.dialog_delete_message),
                resources.getString(R.string.button_confirm),
                DeleteWalletCallback(this, item, category, timestamp)
            )
        } else {
            // Any other action code opens the wallet's transactions.
            val intent = Intent(
                this.applicationContext,
                WalletTransaction::class.java
            )
            intent.putExtra("walletId", adapter.items[position].id)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.scale_up_in)
        }
    }

    public override fun onPause() {
        super.onPause()
        // Saves the on-screen order. Each wallet's list index becomes its stored order, written
        // off the main thread, on an executor that is shut down once the orders are written.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val db =
                AppDatabaseObject.getInstance(applicationContext)
            // For example, rows A, B and C on screen are stored with orders 0, 1 and 2. Only the
            // ids in the adapter list are written.
            for (i in adapter.items.indices) {
                db.walletDao().updateOrder(i, adapter.items[i].id)
            }
        }
        executor.shutdown()
    }

    /**
     * Up navigation finishes this screen with the same animation pair used by onExitTransition.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        overridePendingTransition(R.anim.activity_open, R.anim.activity_close)
        return true
    }
}
