/*
 * Shows the transactions of one wallet and lets the user correct its balance. The wallet id comes
 * from saved state or the launching intent and is fed into the view model's trigger.
 * WalletObserver then receives each SessionDetail summary, stores its amount, running balance and
 * currency symbol in the activity, and passes it to the adapter. Taps on list items come back
 * through handleClick and open other screens. A value returned from the calculator is compared
 * with the stored amount, and the user picks how to record the difference in a dialog. That choice
 * is written to the database by SaveTransactionTask on a background thread.
 */
package tony.expance.manager

import adapter.TransactionAdapter
import app.base.ScreenActivity
import dialog.WalletPickerDialog
import app.model.UserProfile
import app.finance.SessionDetail
import app.categories.Categories
import tony.expance.manager.Database.AppDatabaseObject
import app.prefs.Preferences
import app.util.AmountFormatter
import app.util.WalletStateTask
import app.viewmodel.TriggerMappedViewModel

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Calendar
import java.util.concurrent.Executors

/**
 * Acts as its own adapter listener, floating button click listener and wallet picker listener, so
 * every tap and picker choice ends up in a method of this class.
 */
class WalletTransaction : ScreenActivity(), TransactionAdapter.Listener, View.OnClickListener,
    WalletPickerDialog.Listener {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: TransactionAdapter
    lateinit var viewModel: TriggerMappedViewModel
    lateinit var fab: FloatingActionButton

    /**
     * Stays "$" until the first summary arrives. It is passed on to the statistic, overview and
     * category screens, so those screens get the default if they open before any data has loaded.
     */
    var symbol = "$"
    /**
     * Zero means no wallet id was given. onResume skips setting the trigger in that case.
     */
    var walletId: Int = 0
    /**
     * Copied from each summary. SaveTransactionTask adds the signed difference to it and writes
     * the result into the wallet.
     */
    var runningBalance: Long = 0

    /**
     * The summary's amount. It is the calculator's starting value, the baseline for the correction
     * difference, and decides the preset amount of a payment.
     */
    var amount: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_transaction)

        ThemeHelper.applyTheme(
            this,
            R.color.status_bar,
            ThemeHelper.ThemeIcon.ICON_DARK
        )

        if (!resources.getBoolean(R.bool.allow_all_orientations)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // A saved bundle wins over the intent, and onSaveInstanceState stores the current id, so a
        // wallet picked in the dialog survives recreation. The intent is read only when there is
        // no saved bundle.
        walletId = savedInstanceState?.getInt("walletId")
            ?: intent.getIntExtra("walletId", 0)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        recyclerView = findViewById(R.id.recyclerView)
        fab = findViewById(R.id.fab)
        fab.setOnClickListener(this)

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TransactionAdapter(this)
        adapter.listener = this
        recyclerView.adapter = adapter

        // The trigger is set before observing, so the observer receives the result for this wallet
        // once it is available.
        viewModel = ViewModelProvider(this)[TriggerMappedViewModel::class.java]
        viewModel.trigger.value = walletId
        viewModel.result.observe(this, WalletObserver())
    }

    override fun onResume() {
        super.onResume()
        // Sets the trigger again each time the screen resumes, but only when a wallet id is known.
        if (walletId != 0) viewModel.trigger.value = walletId
    }

    override fun onStart() {
        super.onStart()
        val engine = application as AppEngine
        // The flag is cleared before anything else, so the passcode screen opens at most once per
        // return from the background, and only when a passcode is set.
        if (engine.inBackground) {
            engine.inBackground = false
            if (Preferences.isPasscodeSet(applicationContext)) {
                val intent = Intent(applicationContext, Passcode::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    override fun onExitTransition() {
        super.onExitTransition()
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_downswipe)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the calculator launch in handleClick. Other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            val amount = data!!.getLongExtra("amount", 0)
            // An unchanged amount needs no correction, so no dialog is shown.
            if (amount == this.amount) return
            // For example, a stored amount of 5000 and a returned 3500 give diff -1500, sign -1
            // and isNeg true. The amount is then shown in red, and the saved correction uses kind
            // 2 and type 1.
            val diff = amount - this.amount
            val sign = diff.compareTo(0)
            val isNeg = sign < 0
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.msg_add_transaction)
            val themeMode = Preferences.getThemeMode(this)
            // Theme mode 1 selects the light dialog style. Any other value gets the default dialog
            // style.
            val themeRes = if (themeMode == 1) R.style.DialogThemeLight else R.style.DialogTheme
            val contextWrap = ContextThemeWrapper(this, themeRes)
            val dialogView: View = LayoutInflater.from(contextWrap)
                .inflate(R.layout.dialog_upcoming_transaction, null)
            val amountView: TextView = dialogView.findViewById(R.id.textView1)
            val radioGroup: RadioGroup = dialogView.findViewById(R.id.radioGroup)
            val badge: View = dialogView.findViewById(R.id.view2)
            val imageView: ImageView = dialogView.findViewById(R.id.imageView1)

            amountView.text = AmountFormatter.format(diff, symbol)
            val textColor = if (sign >= 0) R.color.skrill_color else R.color.red
            amountView.setTextColor(resources.getColor(textColor))

            // API 29 and above tint the badge with BlendModeColorFilter, older versions with
            // PorterDuff. Both use red for a negative difference and skrill_color for zero or
            // positive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val bg = badge.background
                val res = resources.getColor(if (sign < 0) R.color.red else R.color.skrill_color)
                bg.colorFilter = BlendModeColorFilter(res, BlendMode.SRC_OVER)
            } else {
                val res = resources.getColor(if (sign < 0) R.color.red else R.color.skrill_color)
                val bg = badge.background
                bg.setColorFilter(res, PorterDuff.Mode.SRC_OVER)
            }

            imageView.setImageResource(R.drawable.ic_payment_black_24dp)

            // radio0 shows include2 and hides include, and any other choice does the reverse. The
            // checked id is read again when the save runs.
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.radio0) {
                    dialogView.findViewById<View>(R.id.include2).visibility = View.VISIBLE
                    dialogView.findViewById<View>(R.id.include).visibility = View.GONE
                } else {
                    dialogView.findViewById<View>(R.id.include2).visibility = View.GONE
                    dialogView.findViewById<View>(R.id.include).visibility = View.VISIBLE
                }
            }

            builder.setView(dialogView)
            // The listener keeps the radio group, sign and difference from the moment the dialog
            // was built.
            builder.setPositiveButton(android.R.string.ok, ConfirmClickListener(radioGroup, isNeg, diff))
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.show()
        }
    }

    override fun onClick(view: View) {
        val intent = Intent(applicationContext, CreateTransaction::class.java)
        intent.putExtra("walletId", walletId)
        startActivity(intent)
        overridePendingTransition(R.anim.anim_upswipe, R.anim.anim_fade_out)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_wallet_transaction, menu)
        // Each menu icon is tinted with the accent color. mutate() gives the drawable its own
        // state, so the tint does not spread to other uses of the same drawable.
        for (i in 0 until menu.size()) {
            val drawable = menu.getItem(i).icon
            if (drawable != null) {
                drawable.mutate()
                val accent = AmountFormatter.getAttrColor(this, R.attr.colorAccent)
                drawable.setColorFilter(accent, PorterDuff.Mode.SRC_ATOP)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Opens CreateWallet for the current wallet with type -1 and the preference currency
            // symbol, not the wallet's symbol.
            item.itemId == R.id.menu_1 -> {
                val intent = Intent(applicationContext, CreateWallet::class.java)
                intent.putExtra("type", -1)
                intent.putExtra("walletId", walletId)
                intent.putExtra("currencySymbol", Preferences.getCurrencySymbol(applicationContext))
                startActivity(intent)
                overridePendingTransition(R.anim.anim_upswipe, R.anim.anim_fade_out)
                return true
            }
            item.itemId == R.id.menu_2 -> {
                // Opens the statistic screen for the current wallet with its symbol.
                val intent = Intent(applicationContext, WalletStatistic::class.java)
                intent.putExtra("walletId", walletId)
                intent.putExtra("symbol", symbol)
                startActivity(intent)
                overridePendingTransition(R.anim.anim_stable, R.anim.anim_fade_out)
            }
            item.itemId == R.id.menu_archive -> {
                // Runs WalletStateTask with state 0 on a new executor. The toast appears and the
                // screen finishes without waiting for that work to complete.
                Executors.newSingleThreadExecutor().execute(WalletStateTask(this, walletId, 0))
                Toast.makeText(this, R.string.item_updated, Toast.LENGTH_SHORT).show()
                finish()
                return true
            }
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current id, including a wallet chosen in the picker, so onCreate can restore
        // it.
        outState.putInt("walletId", walletId)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_downswipe)
        return true
    }

    override fun handleClick(position: Int, view: View) {
        when {
            view.id == R.id.imageView -> {
                // Opens the calculator with the current amount. Its answer returns through
                // onActivityResult under request code 1.
                val intent = Intent(applicationContext, Calculator::class.java)
                intent.putExtra("amount", amount)
                startActivityForResult(intent, 1)
                overridePendingTransition(R.anim.anim_stable, R.anim.anim_fade_out)
            }
            view.id == R.id.textView -> {
                val intent = Intent(applicationContext, CreateTransaction::class.java)
                intent.putExtra("walletId", walletId)
                // A zero or positive amount opens a payment preset to 0. A negative amount passes
                // its absolute value, so -2500 becomes 2500.
                if (amount >= 0) {
                    intent.putExtra("amount", 0)
                } else {
                    intent.putExtra("amount", -amount)
                }
                intent.putExtra("isPayment", true)
                startActivity(intent)
                overridePendingTransition(R.anim.anim_upswipe, R.anim.anim_fade_out)
            }
            view.id == R.id.iconView -> {
                // The picker gets the current wallet id and this activity as listener, so the
                // chosen wallet arrives in onWalletSelected.
                val dialog = WalletPickerDialog()
                dialog.walletId = walletId
                dialog.adapter?.notifyDataSetChanged()
                dialog.listener = this
                dialog.show(supportFragmentManager, "walletPicker")
            }
            view.id == R.id.btnOverview -> {
                val intent = Intent(applicationContext, WalletTransactionOverview::class.java)
                intent.putExtra("walletId", walletId)
                intent.putExtra("symbol", symbol)
                // The overview receives the current moment as its date and mode 2.
                intent.putExtra("date", Calendar.getInstance().time)
                intent.putExtra("mode", 2)
                startActivity(intent)
                overridePendingTransition(R.anim.anim_stable, R.anim.anim_fade_out)
            }
            else -> {
                // Any other view treats position as an index into the adapter's items. An empty or
                // null name falls back to the category resource name, or to "" when categoryRes is
                // 0.
                val item = adapter.items[position]
                val context = applicationContext
                var name = item.name
                if (name.isNullOrEmpty()) {
                    val resId = item.categoryRes
                    name = if (resId != 0) Categories.getCategoryName(context, resId) else ""
                }
                val intent = Intent(applicationContext, WalletCategoryTransaction::class.java)
                intent.putExtra("type", item.type)
                intent.putExtra("categoryId", item.categoryId)
                intent.putExtra("name", name)
                intent.putExtra("walletId", walletId)
                intent.putExtra("symbol", symbol)
                startActivity(intent)
                overridePendingTransition(R.anim.anim_stable, R.anim.anim_fade_out)
            }
        }
    }

    /** The wallet picker's choice: the screen shows the picked wallet. */
    override fun onWalletSelected(walletId: Int) {
        this.walletId = walletId
        // Setting the trigger makes the observer load the summary of the newly chosen wallet.
        viewModel.trigger.value = walletId
    }

    inner class WalletObserver : Observer<Any?> {
        val activity: WalletTransaction get() = this@WalletTransaction

        override fun onChanged(value: Any?) {
            // A null value is ignored, and the fields keep the previous summary's data.
            val item = value as SessionDetail?
            if (item != null) {
                this@WalletTransaction.runningBalance = item.runningBalance
                // The currency code's position in the codes list indexes the symbols list, so the
                // two lists must be parallel and in the same order.
                val indexOf = Categories.getCurrencyCodes().indexOf(item.currencyCode)
                symbol = Categories.getCurrencySymbols()[indexOf] as String
                amount = item.amount
                adapter.summary = item
                // The same lookup is repeated so the adapter shows amounts with the same symbol as
                // the activity.
                adapter.symbol = Categories.getCurrencySymbols()[Categories.getCurrencyCodes().indexOf(item.currencyCode)] as String
                adapter.notifyDataSetChanged()
                // A new single-thread executor is created for each summary change, so the sync
                // work runs off the main thread; it is shut down once that work is done.
                val executor = Executors.newSingleThreadExecutor()
                executor.execute(WalletSyncTask(this, item))
                executor.shutdown()
            }
        }
    }

    /**
     * Confirms the correction dialog and hands the save work to SaveTransactionTask.
     */
    internal inner class ConfirmClickListener(
        private val group: RadioGroup,
        private val isNeg: Boolean,
        private val diff: Long
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Database reads and writes run on a background executor rather than on the UI thread;
            // it is shut down once they are done.
            val executor = Executors.newSingleThreadScheduledExecutor()
            executor.execute(SaveTransactionTask())
            executor.shutdown()
        }

        /**
         * Takes one of two paths based on the radio choice: book a correction transaction, or
         * record an adjustment in the wallet's running balance.
         */
        internal inner class SaveTransactionTask : Runnable {
            override fun run() {
                val db = AppDatabaseObject.getInstance(applicationContext)
                if (group.checkedRadioButtonId == R.id.radio0) {
                    // Book the difference as a transaction and adjust the wallet and account balances
                    val correctionKind = if (isNeg) 2 else 1
                    val categoryId = db.categoryItemDao().getCorrectionCategory(
                        Preferences.getCurrentId(applicationContext),
                        correctionKind
                    )
                    val currentAccountId = Preferences.getCurrentId(this@WalletTransaction.applicationContext)
                    // A difference of zero or more gives type 0, a negative one type 1. Both
                    // branches add the signed difference, so a wallet balance of 10000 with diff
                    // -1500 becomes 8500.
                    val txType = if (diff >= 0) 0 else 1
                    if (txType == 0) {
                        val wallet = db.walletDao().getById(walletId)
                        wallet.balance = wallet.balance + diff
                        db.walletDao().update(wallet)
                        // The account balance is adjusted only for wallets that are not excluded.
                        // Other wallets change only their own balance.
                        if (wallet.excluded == 0) {
                            val account = db.accountDao().getById(currentAccountId)
                            account.balance = account.balance + diff
                            db.accountDao().update(account)
                        }
                    } else if (txType == 1) {
                        val wallet = db.walletDao().getById(walletId)
                        wallet.balance = wallet.balance + diff
                        db.walletDao().update(wallet)
                        if (wallet.excluded == 0) {
                            val account = db.accountDao().getById(currentAccountId)
                            account.balance = account.balance + diff
                            db.accountDao().update(account)
                        }
                    }
                    // The stored record carries the signed difference, the current time, the type,
                    // the account, the correction category and the wallet. Its text fields are
                    // empty and its remaining numbers are zero.
                    db.transactionDao().insert(
                        UserProfile(
                            "", "", diff, Calendar.getInstance().time,
                            txType, currentAccountId, categoryId, 0, walletId, 0, 0, 0, 0, 0
                        )
                    )
                } else {
                    // Only store the difference as an adjustment on the wallet
                    this@WalletTransaction.runningBalance = this@WalletTransaction.runningBalance + diff
                    // With a running balance of 2000 and diff -1500, the wallet's running balance
                    // is set to 500. The activity's in-memory value was already updated on the
                    // line above.
                    val wallet = db.walletDao().getById(walletId)
                    wallet.runningBalance = this@WalletTransaction.runningBalance
                    // The shown balance moves too, and the account's where the wallet counts toward it.
                    wallet.balance = wallet.balance + diff
                    db.walletDao().update(wallet)
                    // The account balance moves only for wallets whose excluded flag is 0, the
                    // same rule as on the transaction path.
                    if (wallet.excluded == 0) {
                        val account = db.accountDao().getById(Preferences.getCurrentId(applicationContext))
                        account.balance = account.balance + diff
                        db.accountDao().update(account)
                    }
                }
            }
        }
    }
}
