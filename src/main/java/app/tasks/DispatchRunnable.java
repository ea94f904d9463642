/*
 * Runs one of several unrelated actions, picked by kind, on two untyped arguments, so a single
 * Runnable class can carry each action to an executor or thread. Kind 0 starts a WorkerRunner's
 * worker once a prerequisite future completes, kind 1 resumes a coroutine continuation, and the
 * other kinds update screens or adapters. first and second must have exactly the types the chosen
 * case casts them to, or run throws ClassCastException.
 */
package app.tasks;

import app.budget.BudgetPeriods;
import app.finance.BudgetItem;
import app.home.DashboardFragment;
import app.model.CodeLabel;
import app.transactions.HomeAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import events.EventSource;

import futures.BaseFuture;

import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

import listeners.EventListener;

import models.CategoryStat;

import tony.expance.manager.BudgetDetail;
import tony.expance.manager.CreateSubcategory;
import tony.expance.manager.Database.AppDatabaseObject;

public final class DispatchRunnable implements Runnable {

  public final int kind;
  public final Object first;
  public final Object second;

  public DispatchRunnable(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    // Kinds 4 to 11, and any other unlisted value, fall to default, so they too need a
    // DashboardFragment and a List.
    switch (kind) {

      case 0: {
        WorkerRunner task = (WorkerRunner) first;

        // If the result was already cancelled, the worker is not started.
        if (task.result.state instanceof BaseFuture.Cancellation) {
          return;
        }

        // get blocks until the future in second is done; if it failed or was cancelled, get throws
        // and that failure goes to result instead of the work starting.
        try {
          ((ListenableFuture) second).get();

          androidx.work.Logger.get().debug(WorkerRunner.TAG, "Starting work for " + task.spec.name);

          task.result.setFuture(task.worker.startWork());
        } catch (Throwable t) {
          // Any Throwable from the wait or from startWork lands here, so no failure inside the try
          // escapes run.
          task.result.setException(t);
        }

        return;
      }

      case 1: {
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) first;
        // resumeUndispatched hands Unit to the continuation on the current thread, skipping a
        // fresh dispatch through dispatcher.
        Unit signal = Unit.INSTANCE;

        ((CancellableContinuation<Unit>) second).resumeUndispatched(dispatcher, signal);
        return;
      }

      case 2: {
        EventSource.dispatch((EventSource) first, (EventListener) second);
        return;
      }

      case 3: {
        CreateSubcategory activity = (CreateSubcategory) first;

        CodeLabel codeLabel = (CodeLabel) second;

        activity.nameInput.setText(codeLabel.name);
        activity.refresh();
        return;
      }

      case 12: {
        // BudgetDetail's budget: what each of its categories spent in the budget period that holds
        // the screen's date (the query's bounds are inclusive), shown on the UI thread.
        BudgetDetail activity = (BudgetDetail) first;
        BudgetItem budget = (BudgetItem) second;
        int period = BudgetPeriods.kindOf(budget.type);
        long from = BudgetPeriods.start(period, activity, activity.getDate(), budget.date);
        // The minus one keeps the next period's start out of the inclusive range: an end of 1000
        // gives to 999.
        long to = BudgetPeriods.end(period, activity, activity.getDate(), budget.date) - 1;
        // The query runs on the calling thread; only the adapter update is posted to the UI
        // thread.
        List<CategoryStat> rows = AppDatabaseObject.getInstance(activity).budgetDao().getCategorySpending(budget.id, from, to);
        activity.runOnUiThread(() -> activity.getAdapter().show(budget, rows));
        return;
      }

      // Any kind other than 0 to 3 and 12 lands here, replacing the adapter's currency items before the
      // refresh.
      default: {
        DashboardFragment fragment = (DashboardFragment) first;
        HomeAdapter adapter = fragment.adapter;

        List list = (List) second;
        adapter.walletItems = list;

        adapter.buildItems();

        return;
      }

    }
  }

  /**
   * Shortcut for kind 1: task is resumed on dispatcher with Unit.INSTANCE.
   */
  public DispatchRunnable(CancellableContinuation<Unit> task, CoroutineDispatcher dispatcher) {
    this.kind = 1;
    // first holds the dispatcher and second the continuation, the roles case 1 casts them to.
    this.second = task;
    this.first = dispatcher;
  }

}
