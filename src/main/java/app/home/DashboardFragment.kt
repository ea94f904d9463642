/*
 * Builds the home dashboard: a grid RecyclerView whose HomeAdapter starts with empty per-category
 * lists that are filled by five activity-scoped view models, each observed with a helper that gets
 * this fragment and an integer. The column count comes from the isTablet resource and the
 * orientation, and DashboardSpanLookup receives the fragment to size each position. The wallet
 * query is keyed by a cutoff timestamp that onCreateView computes and onResume computes again.
 * Taps from the adapter arrive in onItemAction, which turns an action code into an activity launch
 * with a transition. hostActivity is set in onAttach, before onCreateView runs, and cleared in
 * onDetach.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.transactions.HomeAdapter
import app.viewmodel.CategoriesViewModel
import app.viewmodel.FilteredItemsViewModel
import app.viewmodel.ItemsByDateViewModel
import app.viewmodel.TagFilterViewModel
import app.viewmodel.TimestampViewModel
import app.finance.BudgetItem
import app.finance.GoalItem
import app.finance.DebtItem
import app.finance.EventItem
import app.finance.WalletItem
import app.prefs.Preferences

import tony.expance.manager.BudgetDetail
import tony.expance.manager.CreateBudget
import tony.expance.manager.CreateDebt
import tony.expance.manager.CreateGoal
import tony.expance.manager.CreateRecurring
import tony.expance.manager.CreateWallet
import tony.expance.manager.DebtDetails
import tony.expance.manager.GoalDetail
import tony.expance.manager.ManageBudget
import tony.expance.manager.ManageDebt
import tony.expance.manager.ManageGoal
import tony.expance.manager.ManageRecurring
import tony.expance.manager.ManageWallet
import tony.expance.manager.R
import tony.expance.manager.RecurringDetail
import tony.expance.manager.WalletTransaction

import java.util.Calendar

/**
 * Implements HomeAdapter.ItemListener so adapter taps arrive in onItemAction. adapter and
 * viewModel are lateinit and are assigned in onCreateView, which the lifecycle runs before
 * onResume uses them.
 */
class DashboardFragment : Fragment(), HomeAdapter.ItemListener {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: HomeAdapter
    /**
     * Non-null only between onAttach and onDetach; onCreateView reads it for the preference check,
     * which works because attachment comes first.
     */
    var hostActivity: Activity? = null
    lateinit var viewModel: TimestampViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false) as ViewGroup
        recyclerView = view.findViewById(R.id.recyclerView)

        // Every list starts empty so the adapter can bind before any LiveData delivers; the
        // observers registered below replace the contents later.
        adapter = HomeAdapter().apply {
            debtItems = mutableListOf()
            budgetItems = mutableListOf()
            walletItems = mutableListOf()
            goalItems = mutableListOf()
            recurringItems = mutableListOf()
            items = ArrayList()
            this.inflater = LayoutInflater.from(activity)
            context = activity
        };

        val isTablet = resources.getBoolean(R.bool.isTablet)
        val orientation = resources.configuration.orientation
        // Orientation is only checked when isTablet is true: a tablet in portrait gets 3 columns,
        // a tablet in landscape 4, and any other device 2 in either orientation.
        val spanCount = if (isTablet) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                3
            } else {
                4
            }
        } else {
            2
        }

        val layoutManager = GridLayoutManager(activity, spanCount).apply {
            // The lookup is given the fragment rather than the adapter; the grid asks it for each
            // position's span, so it takes effect once the adapter below is attached.
            spanSizeLookup = DashboardSpanLookup(this@DashboardFragment)
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Set before the observers are registered, so the listener is in place before any data
        // arrives.
        adapter.listener = this

        // debts
        val debtsViewModel = ViewModelProvider(requireActivity())[ItemsByDateViewModel::class.java]
        // Scoping to requireActivity shares one view model instance with other fragments of the
        // same activity, and observing with viewLifecycleOwner stops delivery when this view is
        // destroyed, so a recreated view registers a fresh observer.
        debtsViewModel.debts.observe(viewLifecycleOwner, ItemsObserver(this, 1))

        // budgets
        val budgetsViewModel = ViewModelProvider(requireActivity())[FilteredItemsViewModel::class.java]
        budgetsViewModel.budgets.observe(viewLifecycleOwner, FilteredObserver(this, 1))

        // wallets
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.add(Calendar.DATE, 1)
        // without the limit, the cutoff is pushed far into the future
        if (!Preferences.isDateLimited(hostActivity)) {
            // Setting only YEAR keeps tomorrow's month, day and midnight time, moving just the
            // year.
            calendar.set(Calendar.YEAR, 10000)
        }
        // Kept in a field so onResume can push a new cutoff to the same instance; the timestamp is
        // set before activeWallets is observed.
        viewModel = ViewModelProvider(requireActivity())[TimestampViewModel::class.java]
        viewModel.setTimestamp(calendar.getTimeInMillis())
        viewModel.activeWallets.observe(viewLifecycleOwner, TimestampObserver(this, 4))

        // goals
        val goalsViewModel = ViewModelProvider(requireActivity())[TagFilterViewModel::class.java]
        goalsViewModel.goals.observe(viewLifecycleOwner, TagObserver(this, 1))

        // recurring items
        val recurringViewModel = ViewModelProvider(requireActivity())[CategoriesViewModel::class.java]
        recurringViewModel.recurringItems.observe(viewLifecycleOwner, CategoryObserver(this, 3))
        return view
    }

    /**
     * Both onAttach overloads store the host; the Context overload casts it to Activity.
     */
    override fun onAttach(context: Activity) {
        super.onAttach(context)
        hostActivity = context
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as Activity
    }

    override fun onDetach() {
        super.onDetach()
        hostActivity = null
    }

    /**
     * Repeats the cutoff calculation from onCreateView, so a day boundary crossed or a date-limit
     * preference changed while paused is reflected on return; notifyDataSetChanged first rebinds
     * every row from the adapter's current lists.
     */
    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.add(Calendar.DATE, 1)
        if (!Preferences.isDateLimited(hostActivity)) {
            calendar.set(Calendar.YEAR, 10000)
        }
        viewModel.setTimestamp(calendar.getTimeInMillis())
    }

    /**
     * Codes fall into three groups: negative codes open a Manage screen with a fade, 1 to 4 and 10
     * open a Create screen with a slide-up and pass the same code as the type extra, and 5 to 9
     * open a detail screen for the item at position. Any other code matches no branch and does
     * nothing.
     */
    override fun onItemAction(position: Int, action: Int) {
        when (action) {
            -22 -> {
                startActivity(Intent(activity, ManageBudget::class.java))
                hostActivity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            }
            1 -> {
                // Create a new wallet when clicked by user
                val intent = Intent(activity, CreateWallet::class.java)
                intent.putExtra("type", 1)
                // The currency symbol is read from Preferences at tap time, so a changed setting
                // applies to the next wallet created.
                intent.putExtra("currencySymbol",
                        Preferences.getCurrencySymbol(requireActivity()))
                startActivity(intent)
                hostActivity!!.overridePendingTransition(R.anim.slideup,R.anim.fadeout)
            }
            2 -> {
                // Create a new budget when clicked by user
                val intent = Intent(activity, CreateBudget::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
                hostActivity!!.overridePendingTransition(R.anim.slideup,R.anim.fadeout)
            }
            3 -> {
                // Create a new goal when clicked by user
                val intent = Intent(activity, CreateGoal::class.java)
                intent.putExtra("type", 3)
                startActivity(intent)
                hostActivity!!.overridePendingTransition(R.anim.slideup,R.anim.fadeout)
            }
            4 -> {
                // Create a new debt when clicked by user
                val intent = Intent(activity, CreateDebt::class.java)
                intent.putExtra("type", 4)
                startActivity(intent)
                hostActivity!!.overridePendingTransition(R.anim.slideup,R.anim.fadeout)
            }
            10 -> {
                // Create a new recurring when clicked by user
                val intent = Intent(activity, CreateRecurring::class.java)
                intent.putExtra("type", 10)
                startActivity(intent)
                hostActivity!!.overridePendingTransition(R.anim.slideup,R.anim.fadeout)
            }
            -24 -> {
                startActivity(Intent(activity, ManageDebt::class.java))
                hostActivity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            }
            -23 -> {
                startActivity(Intent(activity, ManageGoal::class.java))
                hostActivity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            }
            -26 -> {
                startActivity(Intent(activity, ManageRecurring::class.java))
                hostActivity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            }
            -21 -> {
                startActivity(Intent(activity, ManageWallet::class.java))
                hostActivity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            }
            5 -> {
                // position indexes adapter.items, the same list the adapter displays, so it must
                // be read before that list is replaced.
                val intent = Intent(activity, WalletTransaction::class.java)
                // adapter.items[position] must be of the type cast here (WalletItem, BudgetItem,
                // GoalItem, DebtItem or EventItem for codes 5 to 9); any other type throws
                // ClassCastException.
                intent.putExtra("walletId", (adapter.items[position] as WalletItem).id)
                startActivity(intent)
                hostActivity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            }
            6 -> {
                val intent = Intent(activity, BudgetDetail::class.java)
                intent.putExtra("budgetId", (adapter.items[position] as BudgetItem).id)
                // Passes the moment of the tap in milliseconds, not the midnight cutoff used for
                // the wallet query.
                intent.putExtra("date", Calendar.getInstance().getTimeInMillis())
                startActivity(intent)
                hostActivity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            }
            7 -> {
                val intent = Intent(activity, GoalDetail::class.java)
                intent.putExtra("goalId", (adapter.items[position] as GoalItem).id)
                startActivity(intent)
                hostActivity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            }
            8 -> {
                val intent = Intent(activity, DebtDetails::class.java)
                intent.putExtra("debtId", (adapter.items[position] as DebtItem).id)
                startActivity(intent)
                hostActivity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            }
            9 -> {
                val intent = Intent(activity, RecurringDetail::class.java)
                intent.putExtra("recurringId", (adapter.items[position] as EventItem).id)
                startActivity(intent)
                hostActivity!!.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            }
        }
    }
}
