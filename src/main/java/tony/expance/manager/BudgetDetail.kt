/*
 * Shows the detail of one budget. The budgetId and a date timestamp come from the launching
 * intent, a ViewModelFactory builds a SingleItemViewModel for that id, and its budget LiveData
 * drives BudgetObserver. Each change is stored in the budget field, and a non-null budget is
 * handed with this activity to a DispatchRunnable on a new executor. The BudgetAdapter starts with
 * empty item and sub-item lists, the chosen date and this context. The menu opens CreateBudget for
 * editing or asks to confirm deletion through BudgetDeleteAction, and onStart runs the same
 * passcode check as the other screens through AppEngine.inBackground.
 */
package tony.expance.manager

import app.util.AmountFormatter

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ScreenActivity
import app.finance.BudgetItem
import androidx.lifecycle.ViewModelProvider
import app.tasks.DispatchRunnable
import app.transactions.BudgetAdapter
import app.prefs.Preferences
import app.util.DialogHelper
import app.viewmodel.SingleItemViewModel
import app.viewmodel.ViewModelFactory
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Executors

class BudgetDetail : ScreenActivity(), BudgetAdapter.Listener {
    lateinit var viewModel: SingleItemViewModel
    lateinit var  adapter: BudgetAdapter
    /**
     * budgetId stays 0 when the intent carries no "budgetId" extra.
     */
    var budgetId = 0
    var date: Date? = null
    var budget: BudgetItem? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_query_detail)
        ThemeHelper.applyTheme(
            this, R.color.statusBarColor,
            ThemeHelper.ThemeIcon.ICON_DARK
        )
        if (!resources.getBoolean(R.bool.allow_all_orientations)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        budgetId = intent.getIntExtra("budgetId", 0)
        // A missing "date" extra defaults to the current time. The millisecond value is then
        // turned into a Date through a Calendar.
        val timestamp = intent
            .getLongExtra("date", Calendar.getInstance().time.time)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        val budgetDate = calendar.time
        date = budgetDate
        adapter = BudgetAdapter()
        adapter.items = ArrayList()
        adapter.subItems = ArrayList()
        adapter.date = (budgetDate)
        adapter.context = (this)
        adapter.inflater = (LayoutInflater.from(this))
        val viewModelFactory =
            ViewModelFactory(application, budgetId)
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)[SingleItemViewModel::class.java]
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_budget)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        adapter.listener = this
        // Observation starts only after the adapter and listener are in place, so the first budget
        // value arrives to a ready screen.
        viewModel.budget.observe(this, BudgetObserver())
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_update) {
            val intent = Intent(this, CreateBudget::class.java)
            // Editing opens CreateBudget with type -2 and this budget's id.
            intent.putExtra("type", -2)
            intent.putExtra("budgetId", budgetId)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_up, R.anim.scale_up_in)
        } else if (item.itemId == R.id.menu_delete) {
            // Deletion goes through a confirmation dialog, and BudgetDeleteAction receives this
            // activity.
            DialogHelper.showConfirmDialog(
                this,
                resources.getString(R.string.dialog_delete_budget_title),
                resources.getString(R.string.dialog_delete_message),
                resources.getString(R.string.button_confirm),
                BudgetDeleteAction(this)
            )
        }
        // False is returned for every item, including the two handled above.
        return false
    }

    public override fun onStart() {
        super.onStart()
        val application = this.application as AppEngine

        /* if you need to check passcode when resuming this activity */
        if (application.inBackground) {
            application.inBackground = false
            if (Preferences.isPasscodeSet(this.applicationContext))
            {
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

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_detail, menu)
        // Each icon is mutated before it is tinted. Without mutate, the colour filter would also
        // reach other users of the same drawable state.
        for (i in 0 until menu.size()) {
            val drawable = menu.getItem(i).icon
            if (drawable != null) {
                drawable.mutate()
                drawable.setColorFilter(
                    AmountFormatter.getAttrColor(this, R.attr.iconColorNormal),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
        // Returning true shows the menu.
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        overridePendingTransition(R.anim.activity_open, R.anim.activity_close)
        return true
    }

    /**
     * The class is inner so it can write the activity's budget field.
     */
    inner class BudgetObserver : Observer<BudgetItem?> {
        override fun onChanged(item: BudgetItem?) {
            // The field is updated even when the new value is null. Only a non-null budget starts
            // the background work.
            budget = item
            if (item != null) {
                // A new single-thread executor is created per change, so the work runs off the
                // main thread; it is shut down once that work is done.
                val executor = Executors.newSingleThreadExecutor()
                executor.execute(
                   DispatchRunnable(
                        12,
                        this@BudgetDetail,
                        item
                    )
                )
                executor.shutdown()
            }
        }
    }
}
