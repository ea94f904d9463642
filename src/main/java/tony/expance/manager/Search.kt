/*
 * Runs a transaction search screen for the current account. The user types a query and can narrow
 * it by wallets, categories and a date range; a background query then lists the matching
 * transactions, with a count and total of income and expense. Every trigger ends in
 * loadTransactions: pressing Search, choosing a range, confirming a picker or cancelling a filter.
 * loadTransactions sends a TransactionQueryTask (no dates) or a RangeQueryTask (dates widened to
 * whole days) to one single-thread executor. Each task picks a DAO query, narrows the rows with
 * filterTransactions, then posts an updater to the UI thread that swaps the adapter list and shows
 * the summary from buildSummary. The filter fields walletIds, categoryIds, startDate and endDate
 * are read by the tasks and by the chip styling, and are saved and restored when the activity is
 * recreated.
 */
package tony.expance.manager

import app.transactions.CategoryPickerAdapter
import app.transactions.TransactionAdapter
import app.transactions.WalletPickerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.ScreenActivity
import app.date.DateUtils
import dialogs.DateRangePickerDialog
import loaders.CategoryLoader
import app.finance.Transaction
import app.finance.CategoryItem
import app.finance.Transaction as TransactionItem
import app.finance.WalletItem
import observers.HomeObserver
import resources.ResourceHelper
import util.StringUtils
import app.util.AmountFormatter
import app.prefs.Preferences
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.TimestampViewModel as TransactionViewModel
import androidx.appcompat.app.AlertDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors
import tony.expance.manager.Database.AppDatabaseObject

/**
 * The activity is its own editor, click and date-range listener, so `this` is handed to the search
 * field, the three chip layouts, the cancel icons and the date dialog.
 */
class Search : ScreenActivity(), TextView.OnEditorActionListener, View.OnClickListener,
    DateRangePickerDialog.DateRangePickerListener, TransactionAdapter.TransactionClickListener {


    /**
     * Built anew each time the category picker opens. The OK handler reads the chosen ids back
     * from this adapter.
     */
    lateinit var categoryAdapter: CategoryPickerAdapter
    /**
     * Built anew each time the wallet picker opens. The OK handler reads the chosen ids back from
     * this adapter.
     */
    lateinit var walletPickerAdapter: WalletPickerAdapter
    lateinit var summaryText: TextView
    lateinit var emptyLayout: ConstraintLayout
    lateinit var emptyText: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var transactionAdapter: TransactionAdapter
    /**
     * These lists are only read in this class, when a picker is built. Nothing here assigns them,
     * so a picker opened before they are set gets null.
     */
    var categoryList: List<CategoryItem>? = null
    var walletList: List<WalletItem>? = null
    /**
     * Ids of the chosen wallets. An empty list means no wallet filter. Clearing the filter
     * replaces the list with a new empty one rather than emptying it. Saved under "walletIds".
     */
    var walletIds: ArrayList<Int>? = null
    /**
     * Ids of the chosen categories, with the same empty-means-no-filter rule as walletIds. Saved
     * under "categoryIds".
     */
    var categoryIds: ArrayList<Int>? = null
    /**
     * Raw milliseconds from the date picker; 0 means no date filter. Nothing here rounds them to
     * whole days; loadTransactions does that on each load.
     */
    var startDate: Long = 0
    var endDate: Long = 0
    /**
     * Gets its cutoff timestamp once in onCreate, before its activeWallets data is observed.
     */
    lateinit var transactionViewModel: TransactionViewModel
    // One thread runs the searches in turn, so the last one asked is the last one shown.
    val queryExecutor = Executors.newSingleThreadScheduledExecutor()

    /**
     * Each filter chip has three views. The layout opens the picker, the icon cancels the filter
     * only while it is active, and the text is the label. Active chips have white text and icon, a
     * colorPrimary background and a cancel icon. Inactive chips have textPrimary text, the widget
     * attribute colour, an arrow icon and no icon listener.
     */
    lateinit var searchEdit: EditText
    lateinit var dateIcon: ImageView
    lateinit var categoryIcon: ImageView
    lateinit var walletIcon: ImageView
    lateinit var dateLayout: ConstraintLayout
    lateinit var categoryLayout: ConstraintLayout
    lateinit var walletLayout: ConstraintLayout
    lateinit var dateText: TextView
    lateinit var categoryText: TextView
    lateinit var walletText: TextView


    /**
     * Order matters here. The adapter, views and filter lists are all set up before the
     * saved-state block runs, because that block restyles the chips and starts a search that uses
     * the adapter and queryExecutor.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_search)


        ThemeHelper.applyTheme(this, R.color.navBar2, ThemeHelper.ThemeIcon.ICON_DARK)

        if (!resources.getBoolean(R.bool.allow_all_orientations)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // initialize adapter
        transactionAdapter = TransactionAdapter()
        // Gives the adapter an empty list so the RecyclerView can bind before the first result
        // arrives.
        transactionAdapter.transactionList = ArrayList()
        transactionAdapter.context = this
        transactionAdapter.layoutInflater = LayoutInflater.from(this)
        transactionAdapter.listener = this
        summaryText = findViewById(R.id.summary_text)
        emptyLayout = findViewById(R.id.linearLayout4)
        emptyText = findViewById(R.id.empty_text)
        recyclerView = findViewById(R.id.rv_transactions)
        // 1 is LinearLayoutManager.VERTICAL; false lays rows out from the top in list order.
        recyclerView.layoutManager = LinearLayoutManager(this, 1, false)
        recyclerView.setAdapter(transactionAdapter)
        searchEdit = findViewById(R.id.search_edit)

        setSupportActionBar(findViewById<Toolbar>(R.id.app_bar))

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setTitle(resources.getString(R.string.text_search))
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        dateIcon = findViewById(R.id.date_icon)
        categoryIcon = findViewById(R.id.category_icon)
        walletIcon = findViewById(R.id.wallet_icon)

        dateLayout = findViewById(R.id.date_layout)
        categoryLayout = findViewById(R.id.category_layout)
        walletLayout = findViewById(R.id.wallet_layout)

        dateText = findViewById(R.id.date_text)
        categoryText = findViewById(R.id.category_text)
        walletText = findViewById(R.id.wallet_text)

        // set listener actions
        searchEdit.setOnEditorActionListener(this)
        categoryLayout.setOnClickListener(this)
        walletLayout.setOnClickListener(this)
        dateLayout.setOnClickListener(this)

        // initialize wallet and category ID lists
        walletIds = ArrayList()
        categoryIds = ArrayList()

        // Runs on its own new single-thread executor, so it never waits in line behind queued
        // searches on queryExecutor.
        Executors.newSingleThreadExecutor().execute(CategoryLoader(this, 2))
        val cal: Calendar = Calendar.getInstance()
        cal.set(Calendar.MILLISECOND, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        // This is midnight at the start of tomorrow. When isDateLimited is false, the year is
        // then set to 10000 while month, day and time are kept, and the result is handed to the
        // view model as its timestamp.
        cal.add(Calendar.DATE, 1)
        // Example: at 18:20 on 3 May, cal becomes 4 May 00:00:00.000. With date limiting off it
        // becomes 4 May of year 10000.
        if (!Preferences.isDateLimited(applicationContext)) {
            cal[Calendar.YEAR] = 10000
        }
        transactionViewModel = ViewModelProvider(this)
            .get(TransactionViewModel::class.java)
        transactionViewModel.setTimestamp(cal.getTimeInMillis())
        // The observation is bound to this activity's lifecycle, so updates stop once it is
        // destroyed.
        transactionViewModel.activeWallets.observe(this, HomeObserver(this, 1))


        // restore saved state
        if (savedInstanceState != null) {
            // These replace the empty lists created above. The keys match the ones written in
            // onSaveInstanceState.
            walletIds = savedInstanceState.getIntegerArrayList("walletIds")
            categoryIds = savedInstanceState.getIntegerArrayList("categoryIds")
            startDate = savedInstanceState.getLong("startDate")
            endDate = savedInstanceState.getLong("endDate")

            // update wallet filter display
            if (walletIds!!.size > 0) {
                walletIcon.setOnClickListener(this)
                walletText.text = if (walletIds!!.size > 1) {
                    resources.getString(R.string.filter_wallets, walletIds!!.size)
                } else {
                    resources.getString(R.string.filter_wallet, walletIds!!.size)
                }
                walletText.setTextColor(Color.parseColor("#FFFFFF"))
                // BlendModeColorFilter exists only from API 29 (Q). Older versions get the same
                // SRC_OVER tint through the PorterDuff overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    walletLayout.background.colorFilter = BlendModeColorFilter(
                        ResourceHelper.getColor(
                            applicationContext, R.color.colorPrimary
                        ), BlendMode.SRC_OVER
                    )
                } else {
                    walletLayout.background.setColorFilter(
                        ResourceHelper.getColor(
                            applicationContext, R.color.colorPrimary
                        ), PorterDuff.Mode.SRC_OVER
                    )
                }
                walletIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN)
                walletIcon.setImageResource(R.drawable.ic_toolbar_cancel)
            }



            // update category filter display
            if (categoryIds!!.size > 0) {
                categoryIcon.setOnClickListener(this)
                categoryText.text = if (categoryIds!!.size > 1) {
                    resources.getString(R.string.text_n_categories, categoryIds!!.size)
                } else {
                    resources.getString(R.string.text_n_category, categoryIds!!.size)
                }
                categoryText.setTextColor(Color.parseColor("#FFFFFF"))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    categoryLayout.getBackground().colorFilter = BlendModeColorFilter(
                        ResourceHelper.getColor(
                            applicationContext, R.color.colorPrimary
                        ), BlendMode.SRC_OVER
                    )
                } else {
                    categoryLayout.background.setColorFilter(
                        ResourceHelper.getColor(
                            applicationContext, R.color.colorPrimary
                        ), PorterDuff.Mode.SRC_OVER
                    )
                }
                categoryIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN)
                categoryIcon.setImageResource(R.drawable.ic_toolbar_cancel)
            }



            // Restyles the date chip only when both saved dates are non-zero; otherwise the chip
            // keeps its layout look.
            showDateRange()

            // load query results
            loadTransactions(savedInstanceState.getString("query")!!)
        }
    }


    /**
     * When the app object reports a return from the background, the passcode screen is shown if a
     * passcode is set.
     */
    override fun onStart() {
        super.onStart()
        val appEngine = application as AppEngine
        // check whether the app returned from the background
        if (appEngine.inBackground) {
            // The flag is cleared before the passcode screen starts. A second onStart, such as on
            // coming back from that screen, therefore does not start it again until something sets
            // the flag once more.
            appEngine.inBackground = false

            // authenticate user
            if (Preferences.isPasscodeSet(applicationContext)) {
                val intent = Intent(
                    applicationContext,
                    Passcode::class.java
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    /**
     * Uses the same slide pair as onSupportNavigateUp, so leaving the screen looks the same either
     * way.
     */
    override fun onExitTransition() {
        super.onExitTransition()
        overridePendingTransition(
            R.anim.anim_activity_enter_ltr, R.anim.anim_activity_exit_rtl
        )
    }

    // method that filters results by category and wallet id
    fun filterTransactions(transactionItems: List<Transaction>): ArrayList<Transaction> {
        // Keeps input order and returns a new list, leaving the input untouched. Both id lists
        // must be non-null here; they are empty lists when no filter is set. With both empty,
        // every row passes.
        val filtered: ArrayList<Transaction> = ArrayList<Transaction>()
        for (transactionItem in transactionItems) {
            var addTransaction = true
            // With both filters set, a row needs a matching category and also a matching wallet or
            // transfer target. Example: categoryIds [3] and walletIds [7]. A row with category 3,
            // wallet 9 and transferTarget 7 passes. A row with category 4 fails.
            if (categoryIds!!.size > 0 && walletIds!!.size > 0) {
                addTransaction =
                    (categoryIds!!.contains(transactionItem.categoryId)
                            && (walletIds!!.contains(transactionItem.walletId) || walletIds!!.contains(
                        transactionItem.transferTarget
                    )))
            } else if (categoryIds!!.size > 0) {
                addTransaction = categoryIds!!.contains(transactionItem.categoryId)
            } else if (walletIds!!.size > 0) {
                addTransaction = (walletIds!!.contains(transactionItem.walletId)
                        || walletIds!!.contains(transactionItem.transferTarget))
            }
            if (addTransaction) {
                filtered.add(transactionItem)
            }
        }
        return filtered
    }

    // method for generating income and expense summary
    fun buildSummary(transactionItems: ArrayList<Transaction>): String {
        // The totals come from the already filtered rows, so they match the shown list. Example:
        // income amounts 500 and 250 and one expense of -120 give income 750 over 2 rows and
        // expense 120 over 1 row. That is rendered with number_expense_income as (1, 120, 2, 750).
        // Each sum goes through toLong after every addition.
        var expense = 0L
        var numExpense = 0
        var income = 0L
        var numIncome = 0
        for (transactionItem in transactionItems) {
            val txnType = transactionItem.type
            // Each line counts its amount. Type 0 adds to income and type 1 to expense;
            // any other type is ignored and does not affect the counts.
            val amount = transactionItem.amount
            when (txnType) {
                0 -> {
                    income = (amount + income).toLong()
                    numIncome++
                }

                1 -> {
                    expense = (amount + expense).toLong()
                    numExpense++
                }
            }
        }

        // show expense as a positive amount
        if (expense <= 0) {
            // Only expense is flipped (expenses are stored negative). A zero total stays zero.
            expense = -expense
        }
        // The currency symbol is read on each call, so a change in preferences shows on the next
        // search.
        val codeCurrency: String = Preferences.getCurrencySymbol(this)
        // An empty string tells the result updaters to hide the summary line; that happens when no
        // row has type 0 or 1. Only the counts that are non-zero appear, so a result with just
        // income uses number_income.
        if (numExpense == 0 && numIncome == 0) {
            return ""
        } else if (numExpense == 0 && numIncome > 0) {
            return resources.getString(
                R.string.number_income,
                numIncome, AmountFormatter.format(income, codeCurrency)
            )
        } else if (numExpense > 0 && numIncome == 0) {
            return resources.getString(
                R.string.number_expense,
                numExpense, AmountFormatter.format(expense, codeCurrency)
            )
        } else {
            return resources.getString(
                R.string.number_expense_income,
                numExpense, AmountFormatter.format(expense, codeCurrency),
                numIncome, AmountFormatter.format(income, codeCurrency)
            )
        }
    }

    /**
     * Normalizes the dates and picks the task type; the query itself runs on queryExecutor.
     * Because that executor has one thread, searches run strictly in the order asked.
     */
    fun loadTransactions(query: String) {
        // load all transactions
        if (startDate == 0L && endDate == 0L) {
            // No date filter, so the zero dates go straight through and the task chooses between
            // the all-rows and by-name queries.
            queryExecutor.execute(
                TransactionQueryTask(
                    this, query,
                    startDate,
                    endDate
                )
            )
            return
        }

        // set start date to 00:00:00 time
        val fromCal: Calendar = Calendar.getInstance()
        // Moves the start back to its midnight. Example: a start of 5 Jan 14:30 becomes 5 Jan
        // 00:00:00.000.
        fromCal.setTimeInMillis(startDate)
        fromCal.set(Calendar.MILLISECOND, 0)
        fromCal.set(Calendar.SECOND, 0)
        fromCal.set(Calendar.MINUTE, 0)
        fromCal.set(Calendar.HOUR_OF_DAY, 0)
        val fromDate: Long = fromCal.getTime().getTime()

        // set end date to the start of the following day
        val toCal: Calendar = Calendar.getInstance()
        // Moves the end forward to the next midnight, making it an exclusive bound that covers all
        // of the last day. Example: an end of 7 Jan 09:00 becomes 8 Jan 00:00:00.000.
        toCal.setTimeInMillis(endDate)
        toCal.add(Calendar.DATE, 1)
        toCal.set(Calendar.MILLISECOND, 0)
        toCal.set(Calendar.SECOND, 0)
        toCal.set(Calendar.MINUTE, 0)
        toCal.set(Calendar.HOUR_OF_DAY, 0)
        val toDate: Long = toCal.getTime().getTime()
        // Both dates are non-zero on this path, so RangeQueryTask picks either the
        // query-with-range or the range-only DAO call.
        queryExecutor.execute(
            RangeQueryTask(
                this,
                query,
                fromDate,
                toDate
            )
        )
    }

    /**
     * Only sets the active look; clearing is done in the date_icon branch of onClick. The format
     * is the locale's best pattern for day and short month, such as "05 Jan" in English.
     */
    fun showDateRange() {
        // update date filter display
        if (startDate > 0 && endDate > 0) {
            val format: String = DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd MMM")
            val startCal: Calendar = Calendar.getInstance()
            startCal.setTimeInMillis(startDate)
            var dateRange: String =
                SimpleDateFormat(format, Locale.getDefault()).format(startCal.getTime())
            // A range within one calendar day shows a single date. Otherwise it shows both dates,
            // such as "05 Jan - 07 Jan".
            if (!DateUtils.isSameDay(startDate, endDate)) {
                val endCal: Calendar = Calendar.getInstance()
                endCal.setTimeInMillis(endDate)
                dateRange += " - " + SimpleDateFormat(format, Locale.getDefault()).format(
                    endCal.getTime()
                )
            }
            dateText.text = dateRange
            dateText.setTextColor(Color.parseColor("#FFFFFF"))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dateLayout.getBackground().colorFilter = BlendModeColorFilter(
                    ResourceHelper.getColor(
                        applicationContext, R.color.colorPrimary
                    ), BlendMode.SRC_OVER
                )
            } else {
                dateLayout.getBackground().setColorFilter(
                    ResourceHelper.getColor(
                        applicationContext, R.color.colorPrimary
                    ), PorterDuff.Mode.SRC_OVER
                )
            }
            dateIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN)
            dateIcon.setImageResource(R.drawable.ic_toolbar_cancel)
            // The cancel listener is attached only when a range is shown, the same as for the
            // wallet and category icons.
            dateIcon.setOnClickListener(this)
        }
    }

    /**
     * Stores the raw times from the picker. Day rounding happens later in loadTransactions, and
     * the search text is taken from the field.
     */
    override fun onDateRangeSelected(startDate: java.util.Date, endDate: java.util.Date) {
        this.startDate = startDate.time
        this.endDate = endDate.time
        showDateRange()
        reloadTransactions()
    }

    /**
     * Passes an empty query so the task falls back to the search field's current text. Every
     * reload therefore uses whatever is typed now.
     */
    fun reloadTransactions() {
        loadTransactions("")
    }

    /**
     * The three icon ids cancel a filter and reload. The three layout ids open a picker or the
     * date dialog.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            // Drops the wallet filter and returns the chip to its inactive look. The icon listener
            // is removed so it no longer acts as a cancel button, then results reload without the
            // wallet filter.
            R.id.wallet_icon -> {
                walletIds = ArrayList()
                walletText.setText(R.string.filter_by_wallet)
                walletText.setTextColor(AmountFormatter.getAttrColor(this, R.attr.textPrimary))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    walletLayout.background.colorFilter =
                        BlendModeColorFilter(
                            AmountFormatter.getAttrColor(
                                this,
                                R.attr.widget
                            ), BlendMode.SRC_OVER
                        )
                } else {
                    walletLayout.background
                        .setColorFilter(
                            AmountFormatter.getAttrColor(
                                this,
                                R.attr.widget
                            ), PorterDuff.Mode.SRC_OVER
                        )
                }
                walletIcon.setColorFilter(
                    AmountFormatter.getAttrColor(this, R.attr.textPrimary),
                    PorterDuff.Mode.SRC_IN
                )
                walletIcon.setImageResource(R.drawable.ic_toolbar_arrow)
                walletIcon.setOnClickListener(null)
                reloadTransactions()
            }
            // Same reset for categories. The label goes back to action_add_category, which is also
            // the picker's title.
            R.id.category_icon -> {
                categoryIds = ArrayList()
                categoryText.setText(R.string.action_add_category)
                categoryText.setTextColor(AmountFormatter.getAttrColor(this, R.attr.textPrimary))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    categoryLayout.background.colorFilter =
                        BlendModeColorFilter(
                            AmountFormatter.getAttrColor(
                                this,
                                R.attr.widget
                            ), BlendMode.SRC_OVER
                        )
                } else {
                    categoryLayout.background.setColorFilter(
                        AmountFormatter.getAttrColor(this, R.attr.widget),
                        PorterDuff.Mode.SRC_OVER
                    )
                }
                categoryIcon.setColorFilter(
                    AmountFormatter.getAttrColor(this, R.attr.textPrimary),
                    PorterDuff.Mode.SRC_IN
                )
                categoryIcon.setImageResource(R.drawable.ic_toolbar_arrow)
                categoryIcon.setOnClickListener(null)
                reloadTransactions()
            }
            // Setting both dates to 0 is the no-range state that makes loadTransactions send a
            // TransactionQueryTask.
            R.id.date_icon -> {
                startDate = 0
                endDate = 0
                dateText.setText(R.string.text_date_range)
                dateText.setTextColor(AmountFormatter.getAttrColor(this, R.attr.textPrimary))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    dateLayout.background.colorFilter =
                        BlendModeColorFilter(
                            AmountFormatter.getAttrColor(
                                this,
                                R.attr.widget
                            ), BlendMode.SRC_OVER
                        )
                } else {
                    dateLayout.background.setColorFilter(
                        AmountFormatter.getAttrColor(this, R.attr.widget),
                        PorterDuff.Mode.SRC_OVER
                    )
                }
                dateIcon.setColorFilter(
                    AmountFormatter.getAttrColor(this, R.attr.textPrimary),
                    PorterDuff.Mode.SRC_IN
                )
                dateIcon.setImageResource(R.drawable.ic_toolbar_arrow)
                dateIcon.setOnClickListener(null)
                reloadTransactions()
            }
            // The picker adapter starts from the current walletIds, so the dialog opens with the
            // present choice.
            R.id.wallet_layout -> {
                // create wallet values
                walletPickerAdapter = WalletPickerAdapter()
                walletPickerAdapter.walletList = walletList
                walletPickerAdapter.walletIds = walletIds
                walletPickerAdapter.layoutInflater = LayoutInflater.from(this)

                // build dialog
                val theme: Int = if (Preferences.getThemeMode(this@Search) == 1) R.style.DarkNormal else R.style.Normal
                val builder: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(this, theme))
                // No item listener is given. The choice is read back only when OK is pressed;
                // dismissing the dialog any other way leaves the filter and results as they were.
                builder.setAdapter(walletPickerAdapter, null)
                builder.setTitle(R.string.filter_by_wallet)
                builder.setPositiveButton(android.R.string.ok,
                    object : DialogInterface.OnClickListener {
                        // Runs on OK. Either it resets the chip to inactive or it takes the picked
                        // ids and shows the active look, then reloads in both cases.
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // The emptiness test reads the activity's walletIds field, not the
                            // adapter's list.
                            if (walletIds!!.size == 0) {
                                walletIds = ArrayList()
                                walletText.setText(R.string.filter_by_wallet)
                                walletText.setTextColor(AmountFormatter.getAttrColor(this@Search, R.attr.textPrimary))
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    walletLayout.background.colorFilter =
                                        BlendModeColorFilter(
                                            AmountFormatter.getAttrColor(
                                                this@Search,
                                                R.attr.widget
                                            ), BlendMode.SRC_OVER
                                        )
                                } else {
                                    walletLayout.background.setColorFilter(
                                        AmountFormatter.getAttrColor(
                                            this@Search,
                                            R.attr.widget
                                        ), PorterDuff.Mode.SRC_OVER
                                    )
                                }
                                walletIcon.setColorFilter(
                                    AmountFormatter.getAttrColor(this@Search, R.attr.textPrimary),
                                    PorterDuff.Mode.SRC_IN
                                )
                                walletIcon.setImageResource(R.drawable.ic_toolbar_arrow)
                                walletIcon.setOnClickListener(null)
                            } else {
                                // Takes the adapter's list as the new wallet filter. Its size
                                // picks the singular or plural label.
                                walletIds = walletPickerAdapter.walletIds as ArrayList<Int>?
                                walletText.setText(
                                    if (walletIds!!.size > 1) resources.getString(
                                        R.string.filter_wallets,
                                        walletIds!!.size
                                    ) else resources.getString(R.string.filter_wallet, walletIds!!.size)
                                )
                                walletText.setTextColor(Color.parseColor("#FFFFFF"))
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    walletLayout.getBackground().colorFilter =
                                        BlendModeColorFilter(
                                            ResourceHelper.getColor(
                                                applicationContext,
                                                R.color.colorPrimary
                                            ), BlendMode.SRC_OVER
                                        )
                                } else {
                                    walletLayout.background.setColorFilter(
                                        ResourceHelper.getColor(
                                            applicationContext,
                                            R.color.colorPrimary
                                        ), PorterDuff.Mode.SRC_OVER
                                    )
                                }
                                walletIcon.setColorFilter(
                                    Color.parseColor("#FFFFFF"),
                                    PorterDuff.Mode.SRC_IN
                                )
                                walletIcon.setImageResource(R.drawable.ic_toolbar_cancel)
                                // this@Search is needed because a bare `this` here is the
                                // anonymous dialog listener.
                                walletIcon.setOnClickListener(this@Search)
                            }
                            // Reloads after either branch, so confirming with nothing picked still
                            // refreshes the list.
                            reloadTransactions()
                        }
                    })
                builder.show()
            }
            // Same flow as the wallet picker. In addition, the activity is set as the adapter's
            // listener.
            R.id.category_layout -> {
                // create category values
                categoryAdapter = CategoryPickerAdapter()
                categoryAdapter.categoryList = categoryList
                categoryAdapter.categoryIds = categoryIds
                categoryAdapter.listener = this
                categoryAdapter.layoutInflater = LayoutInflater.from(this)

                // build dialog
                val theme: Int = if (Preferences.getThemeMode(this@Search) == 1) R.style.DarkNormal else R.style.Normal
                val builder: AlertDialog.Builder = AlertDialog.Builder(ContextThemeWrapper(this, theme))
                builder.setAdapter(categoryAdapter, null)
                builder.setTitle(R.string.action_add_category)
                builder.setPositiveButton(android.R.string.ok,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // Like the wallet handler, the empty test reads the categoryIds field.
                            if (categoryIds!!.size == 0) {
                                categoryIds = ArrayList()
                                categoryText.setText(R.string.action_add_category)
                                categoryText.setTextColor(AmountFormatter.getAttrColor(this@Search, R.attr.textPrimary))
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    categoryLayout.background.colorFilter =
                                        BlendModeColorFilter(
                                            AmountFormatter.getAttrColor(
                                                this@Search,
                                                R.attr.widget
                                            ), BlendMode.SRC_OVER
                                        )
                                } else {
                                    categoryLayout.background.setColorFilter(
                                        AmountFormatter.getAttrColor(
                                            this@Search,
                                            R.attr.widget
                                        ), PorterDuff.Mode.SRC_OVER
                                    )
                                }
                                categoryIcon.setColorFilter(
                                    AmountFormatter.getAttrColor(this@Search, R.attr.textPrimary),
                                    PorterDuff.Mode.SRC_IN
                                )
                                categoryIcon.setImageResource(R.drawable.ic_toolbar_arrow)
                                categoryIcon.setOnClickListener(null)
                            } else {
                                // Takes the adapter's list as the new category filter. Its size
                                // picks text_n_category or text_n_categories.
                                categoryIds = categoryAdapter.categoryIds as ArrayList<Int>?
                                categoryText.setText(
                                    if (categoryIds!!.size > 1) resources.getString(
                                        R.string.text_n_categories,
                                        categoryIds!!.size
                                    ) else resources.getString(
                                        R.string.text_n_category,
                                        categoryIds!!.size
                                    )
                                )
                                categoryText.setTextColor(Color.parseColor("#FFFFFF"))
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    categoryLayout.background.colorFilter =
                                        BlendModeColorFilter(
                                            ResourceHelper.getColor(
                                                applicationContext,
                                                R.color.colorPrimary
                                            ), BlendMode.SRC_OVER
                                        )
                                } else {
                                    categoryLayout.background.setColorFilter(
                                        ResourceHelper.getColor(
                                            applicationContext,
                                            R.color.colorPrimary
                                        ), PorterDuff.Mode.SRC_OVER
                                    )
                                }
                                categoryIcon.setColorFilter(
                                    Color.parseColor("#FFFFFF"),
                                    PorterDuff.Mode.SRC_IN
                                )
                                categoryIcon.setImageResource(R.drawable.ic_toolbar_cancel)
                                categoryIcon.setOnClickListener(this@Search)
                            }
                            // Reloads after either branch of the category handler.
                            reloadTransactions()
                        }
                    })
                builder.show()
            }
            // Opens the range dialog on the current range, or on the current month when no range
            // is set.
            R.id.date_layout -> {
                val dialog: DateRangePickerDialog = DateRangePickerDialog()

                var fromDate: Long = startDate
                var toDate: Long = endDate
                val dateCal: Calendar = Calendar.getInstance()

                // set default range to this month if no date range given
                if (fromDate == 0L) {
                    // Defaults the start to day 1 of the current month with seconds zeroed.
                    // Example: in mid-March this gives 1 March.
                    val startCal: Calendar = DateUtils.calendarWith(Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0)
                    startCal.set(Calendar.SECOND, 0)
                    startCal.set(Calendar.DATE, 1)
                    fromDate = startCal.getTime().getTime()
                }
                if (toDate == 0L) {
                    // Day 1, then one month on, then one day back gives the last day of the
                    // current month. Example: 1 March, then 1 April, then 31 March. This also
                    // works for 28, 30 and 31 day months.
                    val endCal: Calendar = DateUtils.calendarWith(Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0)
                    endCal.set(Calendar.SECOND, 0)
                    endCal.set(Calendar.DATE, 1)
                    endCal.add(Calendar.MONTH, 1)
                    endCal.add(Calendar.DATE, -1)
                    toDate = endCal.getTime().getTime()
                }

                // get start date
                dateCal.setTimeInMillis(fromDate)
                dialog.startDate = dateCal.getTime()

                // get end date
                dateCal.setTimeInMillis(toDate)
                dialog.endDate = dateCal.getTime()

                // update label texts
                val startText: TextView? = dialog.startText
                val endText: TextView? = dialog.endText
                // The labels are filled only if the dialog already exposes both text views at this
                // point; otherwise this step is skipped.
                if (startText != null && endText != null) {
                    startText.text = DateUtils.formatDateYmd(dialog.startDate)
                    endText.text = DateUtils.formatDateYmd(dialog.endDate)
                }

                // show the picker dialog
                dialog.listener = this
                // The chosen range comes back through onDateRangeSelected because this activity is
                // set as the listener.
                dialog.show(supportFragmentManager, "date")
            }
        }
    }

    /**
     * Only the keyboard's Search action starts a search and returns true to consume the event.
     * Other actions return false so default handling goes on.
     */
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                reloadTransactions()
                // Hides the keyboard after starting the search so the results are not covered.
                val imm = searchEdit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchEdit.windowToken, 0)
                }
                true
            }
            else -> false
        }
    }

    /**
     * shutdown lets searches already queued finish, and stops the executor from taking new ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        queryExecutor.shutdown()
    }

    /**
     * Saves the filters and the trimmed search text. onCreate reads them back under the same keys
     * and reruns the search.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putIntegerArrayList("walletIds", walletIds)
        outState.putIntegerArrayList("categoryIds", categoryIds)
        outState.putLong("startDate", startDate)
        outState.putLong("endDate", endDate)
        outState.putString(
            "query",
            searchEdit.text.toString().trim()
        )
    }

    /**
     * Closes the screen with the same slide pair as onExitTransition, and returns true to mark the
     * up press as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        overridePendingTransition(
            R.anim.anim_activity_enter_ltr, R.anim.anim_activity_exit_rtl
        )
        return true
    }

    /**
     * Posted with runOnUiThread, because the adapter list and views may only be changed on the UI
     * thread.
     */
    class QueryResultUpdater(
        val task: TransactionQueryTask, val items: ArrayList<Transaction>,
    ) :
        Runnable {
        override fun run() {
            // The summary is built from the same filtered list that the adapter shows.
            val summary: String = task.search.buildSummary(items)
            val search: Search = task.search
            // The list is replaced here, on the UI thread, right before the redraw. The empty-state
            // text is set on each result, so it is correct whenever the empty layout is shown.
            search.transactionAdapter.transactionList = items
            search.emptyText.setText(R.string.empty_transactions)
            // With zero rows, the empty layout shows and the list takes the dashboard colour;
            // otherwise it takes the card background colour.
            search.emptyLayout.setVisibility(if (items.size == 0) View.VISIBLE else View.GONE)
            search.recyclerView.setBackgroundColor(
                AmountFormatter.getAttrColor(
                    search,
                    if (items.size == 0) R.attr.dashboard else R.attr.cardBackground
                )
            )
            // A full refresh is used because the whole list object was just replaced.
            search.transactionAdapter.notifyDataSetChanged()
            search.summaryText.setText(summary)
            // An empty summary means no income or expense rows, so the line is hidden instead of
            // left blank.
            search.summaryText.setVisibility(
                if (summary.length > 0) View.VISIBLE else View.GONE
            )
        }
    }

    // transaction query class for performing query by search string, name
    // or category, and wallet filters
    class TransactionQueryTask(
        val search: Search, val query: String, val startDate: Long,
        val endDate: Long
    ) : Runnable {
        /**
         * Runs on queryExecutor's thread. From loadTransactions it always gets zero dates, so the
         * no-query case lists the whole account.
         */
        override fun run() {
            var query = query
            // An empty query, as sent by reloadTransactions, is replaced with the search field's
            // text through StringUtils.trimmed.
            query = query.ifEmpty { StringUtils.trimmed(search.searchEdit) }
            // Every DAO call below is limited to the account id held in preferences.
            val accountId: Int = Preferences.getCurrentId(search.applicationContext)
            val db: AppDatabaseObject = AppDatabaseObject.getInstance(search.applicationContext)
            // Branch order matters: query plus range, then neither, then query only, then range
            // only. The query is wrapped in % on both sides so it matches anywhere in the text as
            // a LIKE pattern. From loadTransactions this task only receives zero dates, so here
            // the choice falls between listByAccount and listByName.
            val transactionItems: List<Transaction> =
                if (query.length != 0 && startDate != 0L && endDate != 0L) {
                    db.transactionDao().listBySearch(
                        "%$query%",
                        accountId,
                        startDate,
                        endDate
                    )
                } else if (query.isEmpty() && startDate == 0L && endDate == 0L) {
                    db.transactionDao().listByAccount(accountId)
                } else if (query.length != 0) {
                    db.transactionDao().listByName(accountId, "%$query%")
                } else {
                    db.transactionDao().listInRange(accountId, startDate, endDate)
                }

            // filter transactions
            val transactionItemFilter: ArrayList<Transaction> =
                search.filterTransactions(transactionItems)
            // The list and the redraw are posted to the UI thread, because views and the adapter's
            // list may only be touched there.
            search.runOnUiThread(QueryResultUpdater(this, transactionItemFilter))
        }

    }


    /**
     * Does the same work as QueryResultUpdater, but takes a RangeQueryTask, from which it gets the
     * activity.
     */
    class RangeResultUpdater(
        val task: RangeQueryTask, val items: ArrayList<Transaction>
    ) :
        Runnable {
        override fun run() {
            val summary: String = task.search.buildSummary(items)
            val search: Search = task.search
            search.transactionAdapter.transactionList = items
            search.emptyText.setText(R.string.empty_transactions)
            search.emptyLayout.setVisibility(if (items.size == 0) View.VISIBLE else View.GONE)
            search.recyclerView.setBackgroundColor(
                AmountFormatter.getAttrColor(
                    search,
                    if (items.size == 0) R.attr.dashboard else R.attr.cardBackground
                )
            )
            search.transactionAdapter.notifyDataSetChanged()
            search.summaryText.setText(summary)
            search.summaryText.setVisibility(
                if (summary.length > 0) View.VISIBLE else View.GONE
            )
        }
    }

    /**
     * Receives the day-aligned bounds from loadTransactions: the start at midnight and the end at
     * the next midnight.
     */
    class RangeQueryTask(
        val search: Search, val query: String, val startDate: Long,
        val endDate: Long
    ) : Runnable {
        override fun run() {
            var query = query
            query = query.ifEmpty { StringUtils.trimmed(search.searchEdit) }
            val accountId: Int = Preferences.getCurrentId(search.applicationContext)
            val db: AppDatabaseObject = AppDatabaseObject.getInstance(search.applicationContext)
            // Same branch order as TransactionQueryTask. With both dates non-zero, a query gives
            // listBySearch and no query gives listInRange.
            val transactionItems: List<Transaction> =
                if (query.length != 0 && startDate != 0L && endDate != 0L) {
                    db.transactionDao().listBySearch(
                        "%$query%",
                        accountId,
                        startDate,
                        endDate
                    )
                } else if (query.isEmpty() && startDate == 0L && endDate == 0L) {
                    db.transactionDao().listByAccount(accountId)
                } else if (query.length != 0) {
                    db.transactionDao().listByName(accountId, "%$query%")
                } else {
                    db.transactionDao().listInRange(accountId, startDate, endDate)
                }

            // filter transactions
            val transactionItemFilter: ArrayList<Transaction> =
                search.filterTransactions(transactionItems)
            // The filtered rows go to RangeResultUpdater on the UI thread, like the other task's
            // result.
            search.runOnUiThread(RangeResultUpdater(this, transactionItemFilter))
        }

    }

}
