/*
 * Shows one savings goal and its transaction list, and records deposits and withdrawals against
 * it. onCreate reads goalId from the intent, builds the RecyclerView with a TransactionsAdapter,
 * and observes the goal and its entries through an ItemWithTagsViewModel built for that id. The
 * deposit and withdraw buttons first set `type` and then open Calculator for a result.
 * onActivityResult writes the entered amount and the new saved total on a background executor.
 * Deleting the goal from the menu also runs off the main thread and closes the screen when done.
 */
package tony.expance.manager

import app.util.AmountFormatter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ScreenActivity
import app.model.ReportHeader
import app.numbers.NumberSentinels
import app.util.DialogHelper
import app.prefs.Preferences
import home.ItemsObserver
import home.TagsObserver
import transactions.TransactionsAdapter
import app.viewmodel.ItemWithTagsViewModel
import app.viewmodel.ViewModelFactory
import java.util.Calendar
import java.util.concurrent.Executors
import tony.expance.manager.Database.AppDatabaseObject

/**
 * Rows in the adapter report button and row clicks back through onActionClick.
 */
class GoalDetail : ScreenActivity(), TransactionsAdapter.ActionListener {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: TransactionsAdapter
    lateinit var viewModel: ItemWithTagsViewModel
    /**
     * Comes from the "goalId" extra, or 0 when it is missing. It keys every database call and the
     * ViewModel.
     */
    var goalId = 0;
    /**
     * Passed on as the "symbol" extra when a transaction row is opened.
     */
    var symbol: String? = null
    var pendingIndex = 0
    var hasTransactions = false
    /**
     * The kind of entry the next calculator result records: 14 for a deposit, -14 for a
     * withdrawal. It is kept in the saved instance state.
     */
    var type = 0

    /**
     * Dismisses the dialog and queues the deletion on a new single-thread executor. shutdown()
     * still lets the queued task run to completion.
     */
    inner class ConfirmDeleteListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
            val executor = Executors.newSingleThreadExecutor()
            executor.execute(DeleteGoalTask())
            executor.shutdown()
        }

        /**
         * Deletes the goal row and then its transactions. Only after both are done does it post
         * the finish back to the UI thread.
         */
        inner class DeleteGoalTask : Runnable {
            override fun run() {
                val db = AppDatabaseObject.getInstance(applicationContext)
                db.goalDao().deleteGoal(goalId)
                db.goalDao().deleteTransactions(goalId)
                runOnUiThread(FinishOnUiRunnable())
            }

            inner class FinishOnUiRunnable : Runnable {
                override fun run() {
                    // Uses the same slide-out animation as up navigation.
                    finish()
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                }
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goal_detail)
        ThemeHelper.applyTheme(this, R.color.status_bar, ThemeHelper.ThemeIcon.ICON_DARK)
        // The screen is locked to portrait unless the resource flag allows all orientations.
        val isTablet = resources.getBoolean(R.bool.allow_all_orientations)
        if (!isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        // This must be read before the ViewModel factory is built, because the factory takes
        // goalId.
        goalId = intent.getIntExtra("goalId", 0)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.setTitle(R.string.up)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        recyclerView = findViewById(R.id.view_recycler)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TransactionsAdapter()
        // The adapter starts with an empty list, which the observers fill later.
        adapter.items = ArrayList()
        adapter.tagListener = this
        adapter.inflater = LayoutInflater.from(this)
        adapter.actionListener = this
        recyclerView.adapter = adapter

        // Get the ViewModel
        val viewModelFactory = ViewModelFactory(application, goalId)
        // Getting the ViewModel through viewModelStore returns the same instance after a
        // configuration change, so data is not reloaded on rotation.
        viewModel = ViewModelProvider(
            viewModelStore,
            viewModelFactory, defaultViewModelCreationExtras
        )[ItemWithTagsViewModel::class.java]
        // Both observers are tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.goal.observe(
            this,
            ItemsObserver(this, 2))
        viewModel.entries.observe(this, TagsObserver(this,
            1))

        // Restoring type means a calculator result that arrives after recreation still uses the
        // right deposit or withdrawal sign.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            // Nothing is deleted here. The deletion runs only if the user confirms in the dialog.
            DialogHelper.showConfirmDialog(this, null, resources.getString(R.string.confirm_delete_goal),
                resources.getString(R.string.ok),
                ConfirmDeleteListener())

            return true
        }
        if (item.itemId == R.id.action_edit) {
            val intent = Intent(applicationContext, CreateGoal::class.java)
            // Opens the goal editor with the type extra -3 and this goal's id.
            intent.putExtra("type", -3)
            intent.putExtra("goalId", goalId)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right_slow, R.anim.stay)
            return true
        }
        // Returning false leaves unhandled items, such as up navigation, to the framework.
        return false
    }

    public override fun onStart() {
        super.onStart()
        val appEngine = application as AppEngine
        // The passcode screen is shown only on a return from the background. The flag is cleared
        // first, so it opens once per return.
        if (appEngine.inBackground) {
            appEngine.inBackground = false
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
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the Calculator launched from onActionClick.
            if (requestCode == 1) {
                // A missing, zero or negative amount becomes 0, and then nothing is written. For
                // example, -500 becomes 0 and is skipped.
                val amount = if (data!!.getLongExtra("amount", 0) > 0)
                    data.getLongExtra("amount", 0)
                else
                    0L
                if (amount != 0L) {
                    val executor = Executors.newSingleThreadExecutor()
                    // Reads the goal, inserts a ReportHeader with the current type, the amount and
                    // the current time, then stores the new saved total. For example, with saved
                    // 1000 and amount 250, type 14 gives 1250 and -14 gives 750.
                    executor.execute(object : Runnable {
                        override fun run() {
                            val db = AppDatabaseObject.getInstance(applicationContext)
                            val goal = db.goalDao().getGoal(goalId)

                            db.goalDao().insert(
                                ReportHeader(goalId, type, amount,
                                    null, Calendar.getInstance().time)
                            )
                            // Deposits (type 14) add to the saved amount, anything else subtracts
                            db.goalDao().updateAmount(goalId,
                                if (type != 14) (goal.saved - amount) else (goal.saved + amount))
                        }
                    })
                    executor.shutdown()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.detail, menu)
        // Tints every menu icon with colorControlNormal. mutate() keeps the tint off drawables
        // shared with other users of the same resource.
        for (i in 0..<menu.size()) {
            val item = menu.getItem(i)
            val drawable = item.icon
            if (drawable != null) {
                drawable.mutate()
                drawable.setColorFilter(AmountFormatter.getAttrColor(this, R.attr.colorControlNormal), PorterDuff.Mode.SRC_ATOP)
            }
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This pairs with the restore in onCreate.
        outState.putInt("type", type)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
        return true
    }

    /**
     * Branches on the id of the clicked view: deposit, withdraw, or any other row click.
     */
    override fun onActionClick(position: Int, view: View) {
        if (view.id == R.id.deposit_btn) {
            // If the goal already has transactions, a deposit first shows a warning dialog handled
            // by ActionWarningListener, and the calculator is not opened here.
            if (hasTransactions) {
                DialogHelper.showConfirmDialog(this, null, resources.getString(R.string.update_warning),
                    resources.getString(R.string.allow),
                    ActionWarningListener(this))
                return
            } else {
                // type must be set before launching, because onActivityResult reads it to choose
                // the sign.
                type = 14
                val intent = Intent(this, Calculator::class.java)
                intent.putExtra("amount", NumberSentinels.DEFAULT_AMOUNT)
                startActivityForResult(intent, 1)
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay)
            }
        } else if (view.id == R.id.withdraw_btn) {
            // A withdrawal skips the transactions check and goes straight to the calculator.
            type = -14
            val intent = Intent(this, Calculator::class.java)
            intent.putExtra("amount", NumberSentinels.DEFAULT_AMOUNT)
            startActivityForResult(intent, 1)
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay)
        } else {
            // Any other click opens CreateGoalTrans for that row, passing the row's pageCount as
            // goalTransId.
            val intent = Intent(this, CreateGoalTrans::class.java)
            intent.putExtra("goalId", goalId)
            // Assumes the adapter row at this position holds a ReportHeader. The cast throws if
            // the list holds anything else there.
            intent.putExtra("goalTransId", (adapter.items?.get(position) as ReportHeader).pageCount)
            intent.putExtra("symbol", symbol)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right_slow, R.anim.stay)
        }
    }
}
