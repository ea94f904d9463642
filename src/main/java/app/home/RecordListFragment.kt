/*
 * Shows debts from OldestItemsViewModel in a single-column list through a DebtListAdapter,
 * switching to an empty state when there are none. RecordObserver receives each LiveData update,
 * has TransactionSorter split the items into lists, and gives the adapter the bottom-panel list
 * followed by the current list. The background colour and the empty state's visibility follow
 * whether the update held any items.
 */
package app.home

import app.util.AmountFormatter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.transactions.DebtListAdapter
import app.viewmodel.OldestItemsViewModel

import tony.expance.manager.R

/**
 * Shows the borrowed debts or an empty state. Its OldestItemsViewModel is scoped to this fragment,
 * not to the activity.
 */
class RecordListFragment : Fragment(), DebtListAdapter.TransactionClickListener {
    lateinit var recyclerView: RecyclerView
    lateinit var emptyState: ConstraintLayout
    lateinit var adapter: DebtListAdapter
    var hostActivity: Activity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_record_list, container, false) as ViewGroup
        recyclerView = view.findViewById(R.id.recyclerView)
        emptyState = view.findViewById(R.id.emptyState)

        // A vertical linear list, one row per adapter item, unlike the dashboard's grid.
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        adapter = DebtListAdapter().apply {
            items = mutableListOf()
            context = activity
            this.inflater = LayoutInflater.from(activity)
        }
        recyclerView.adapter = adapter
        adapter.listener = this

        val items = ViewModelProvider(this)[OldestItemsViewModel::class.java]
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and a
        // recreated view registers a new observer.
        items.debts.observe(viewLifecycleOwner, RecordObserver())
        return view
    }

    /**
     * Both onAttach overloads keep the host, which RecordObserver needs to resolve theme colours.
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
     * An inner class so it can reach the enclosing fragment's adapter, recyclerView, emptyState
     * and hostActivity.
     */
    inner class RecordObserver : Observer<List<*>?> {
        override fun onChanged(items: List<*>?) {
            // New lists on every update, so entries from a previous delivery never carry over into
            // the adapter.
            var currentList: MutableList<Any> = mutableListOf()
            var list: MutableList<Any> = mutableListOf()
            var bottomPanelList: MutableList<Any> = mutableListOf()
            if (items != null) {
                // TransactionSorter fills the lists before they are handed to the adapter.
                TransactionSorter(this, items, list, bottomPanelList, currentList).run()
            }
            // Order is fixed: bottom-panel entries first, then current ones, so two bottom and
            // three current entries give five adapter items in that order. A null update leaves
            // all lists empty and clears the adapter.
            bottomPanelList.addAll(currentList)
            adapter.items = bottomPanelList
            adapter.notifyDataSetChanged()
            // Null or empty input selects high_highlight, otherwise medium_highlight; hostActivity
            // supplies the theme the attribute is resolved against.
            recyclerView.setBackgroundColor(
                AmountFormatter.getAttrColor(hostActivity,
                    if (items.isNullOrEmpty()) R.attr.high_highlight else R.attr.medium_highlight
                )
            )
            emptyState.visibility = if (!items.isNullOrEmpty()) View.GONE
            else View.VISIBLE
        }
    }
}
