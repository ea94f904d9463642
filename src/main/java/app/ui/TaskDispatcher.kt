/*
 * Runs one of several deferred actions picked by kind, mostly UI work such as recreating an
 * activity, hiding a progress bar or forwarding a back press. Kind 0 recreates an activity that is
 * not finishing; below Android P it goes through attemptRecreateOnOreo. That helper may relaunch
 * through a reflected method, posting lifecycle tasks around the call, and otherwise falls back to
 * recreate(). The final branch saves a wallet record built from CreateWallet's form fields. When
 * that record is not excluded, the branch also adds its amount to the current account's balance.
 */
package app.ui

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import app.model.ProductRecord
import com.applovin.exoplayer2.ui.f_2
import com.google.android.material.textfield.c_2
import com.vungle.ads.P_2
import com.vungle.ads.`P_2$b`
import com.vungle.ads.x_2
import com.vungle.ads.`x_2$a`
import com.vungle.ads.internal.presenter.e_2
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity
import util.StringUtils
import host.FragmentHostWrapper
import app.prefs.Preferences
import tony.expance.manager.CreateWallet
import tony.expance.manager.Database.AppDatabaseObject
import views.ViewVisibilityHelper

class TaskDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as Activity
                // A finishing activity is skipped so it is not recreated while it closes.
                if (activity.isFinishing) return
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    attemptRecreateOnOreo(activity)
                } else {
                    activity.recreate()
                }
            }
            1 -> {
                val splash = target as PHSplashActivity
                splash.v()
            }
            2 -> {
                val bar = target as ContentLoadingProgressBar
                bar.visibility = View.GONE
            }
            3 -> {
                val controlView = target as f_2
                controlView.b()
            }
            4 -> {
                val helper = target as c_2
                helper.t(true)
            }
            5 -> {
                val ad = target as x_2
                `x_2$a`.d(ad)
            }
            6 -> {
                val ad = target as P_2
                `P_2$b`.d(ad)
            }
            7 -> {
                val presenter = target as e_2
                e_2.c(presenter)
            }
            8 -> {
                val host = target as FragmentHostWrapper
                // A back press that hits a saved-state or missing-host exception is dropped only
                // when the message matches exactly; any other message is rethrown.
                try {
                    FragmentHostWrapper.`access$onBackPressed$s1027565324`(host)
                } catch (e: IllegalStateException) {
                    if (!"Can not perform this action after onSaveInstanceState".equals(e.message)) {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    if (!NULL_POINTER_MESSAGE.equals(e.message)) {
                        throw e
                    }
                }
            }
            9 -> {
                val helper = target as ViewVisibilityHelper
                helper.isPending = false
            }
            else -> {
                val form = target as CreateWallet
                val database = AppDatabaseObject.getInstance(form)
                val accountId = Preferences.getCurrentId(form)
                val name = StringUtils.trimmed(form.nameInput)
                val currencyCode = form.currencyCodes[form.currencySpinner.selectedItemPosition]
                // The value from countForAccount becomes the new record's position. With 3 existing
                // records, the new one gets 3.
                val position = database.walletDao().countForAccount(accountId)
                val type = form.typeSpinner.selectedItemPosition
                // Any type other than 0, or a checked excluded box, marks the record as excluded
                // (1).
                val excluded = if (type != 0 || form.excludedCheckBox.isChecked) 1 else 0
                // Spinner positions start at zero, so the first option is stored as 1.
                val period = form.periodSpinner.selectedItemPosition + 1
                val startDay = form.startDaySpinner.selectedItemPosition + 1
                // Type 0 puts the form amount into both amount fields and type 1 only into the
                // secondary one; any other type stores zeros.
                val amount = if (type == 0) form.amount else 0L
                val secondaryAmount = if (type == 1) form.amount else 0L
                database.walletDao().insert(
                    ProductRecord(
                        form.iconIndex, 0, accountId, position, excluded, type, period, startDay,
                        amount, amount, secondaryAmount, name, currencyCode, form.color
                    )
                )
                // Only records that are not excluded change the account balance
                if (excluded == 0) {
                    // excluded is 0 only when type is 0, so the amount added here is the full form
                    // amount; the account is loaded, changed and saved back.
                    val account = database.accountDao().getById(accountId)
                    account.balance += amount
                    database.accountDao().update(account)
                }
            }
        }
    }

    // Relaunches the activity through the activity thread where possible, otherwise falls back to recreate()
    private fun attemptRecreateOnOreo(activity: Activity) {
        val api = Build.VERSION.SDK_INT
        val isOreo = api == Build.VERSION_CODES.O || api == Build.VERSION_CODES.O_MR1
        val recreateMethod = RecreateHelper.recreateMethod
        // On Android O or O_MR1 this path needs recreateMethod, and on any API it needs a stop
        // method. For example, on API 27 with no recreateMethod, the code goes straight to
        // activity.recreate().
        if ((!isOreo || recreateMethod != null) &&
            (RecreateHelper.preferredStopMethod != null || RecreateHelper.fallbackStopMethod != null)
        ) {
            try {
                val token = RecreateHelper.tokens[activity]
                val record = if (token != null) RecreateHelper.states[activity] else null
                // Without both a token and a record for this activity, the code falls through to a
                // plain recreate().
                if (token != null && record != null) {
                    val restoreLifecycle = activity.application
                    val lifecycleCallback = RecreateHelper.RecreateCallback(activity)
                    restoreLifecycle.registerActivityLifecycleCallbacks(lifecycleCallback)
                    val handler = RecreateHelper.handler
                    // The callback is registered and PostRecreateTask is queued before the
                    // relaunch call starts.
                    handler.post(PostRecreateTask(lifecycleCallback, token))
                    try {
                        if ((api == Build.VERSION_CODES.O || api == Build.VERSION_CODES.O_MR1) && recreateMethod != null) {
                            recreateMethod.invoke(record, token, null, null, 0, false, null, null, false, false)
                        } else {
                            activity.recreate()
                        }
                    } catch (t: Throwable) {
                        // RestoreLifecycleTask is queued on both the failure and success paths.
                        // The rethrown error is caught by the outer block, so a failed relaunch
                        // still ends in activity.recreate().
                        handler.post(RestoreLifecycleTask(restoreLifecycle, lifecycleCallback))
                        throw t
                    }
                    handler.post(RestoreLifecycleTask(restoreLifecycle, lifecycleCallback))
                    return
                }
            } catch (t: Throwable) {
                // fall through
            }
        }
        activity.recreate()
    }

    companion object {
        /**
         * This exact message is the only NullPointerException that kind 8 swallows.
         */
        private val NULL_POINTER_MESSAGE =
            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
    }
}
