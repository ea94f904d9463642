/*
 * Runs one of several deferred actions on a target object, picked by an integer kind fixed at
 * construction, so one Runnable class can be posted for many call sites. run() casts target to the
 * type that kind expects, so a mismatched pair only fails with a ClassCastException when the task
 * runs. Most kinds forward to a single call. Kind 12 checks a preference and manifest metadata
 * before starting notification delegation setup, kind 13 releases and removes a container's
 * children, and any other kind drives a live-data recomputation loop.
 */
package app.support

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.j_2
import androidx.appcompat.widget.Toolbar
import androidx.work.impl.background.systemalarm.c_2
import androidx.work.multiprocess.RemoteCoroutineWorker
import app.date.DateUtils
import callback.ActionCallback
import com.applovin.exoplayer2.m.a.i_2
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.vungle.ads.P_2
import com.vungle.ads.`P_2$b`
import com.vungle.ads.q_2
import com.vungle.ads.`q_2$a`
import com.vungle.ads.x_2
import com.vungle.ads.`x_2$a`
import com.vungle.ads.internal.presenter.e_2
import futures.StateFuture
import host.MessagingHelper
import livedata.LiveDataComputation
import livedata.LiveDataHolder
import messaging.NotificationDelegateTask
import views.DivChildContainer
import worker.WorkerCallback

/**
 * Values 0 to 13 have their own branches; every other value, negatives included, takes the
 * live-data branch.
 */
class CallbackDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                c_2.c(target as c_2)
            }
            1 -> {
                WorkerCallback.invokeCallback(target as WorkerCallback)
            }
            2 -> {
                val runnable = target as ActionCallback
                runnable.invoke()
            }
            3 -> {
                val worker = target as RemoteCoroutineWorker
                // g is completed with null only while h still holds the loading state.
                if (worker.h.value is StateFuture.LoadingState) {
                    worker.g.a(null)
                }
            }
            4 -> {
                val context = target as Context
                j_2.H(context)
            }
            5 -> {
                val toolbar = target as Toolbar
                toolbar.showOverflowMenu()
            }
            6 -> {
                i_2.a(target as i_2)
            }
            7 -> {
                `q_2$a`.e(target as q_2)
            }
            8 -> {
                `x_2$a`.c(target as x_2)
            }
            9 -> {
                `P_2$b`.f(target as P_2)
            }
            10 -> {
                e_2.e(target as e_2)
            }
            11 -> {
                MessagingHelper.dispatch(target as MessagingHelper)
            }
            12 -> {
                val context = (target as FirebaseMessaging).d
                val applicationContext = context.applicationContext
                // The setup runs only while proxy_notification_initialized is false; this branch
                // reads that flag but never writes it.
                val prefs = (applicationContext ?: context).getSharedPreferences("com.google.firebase.messaging", 0)
                if (!prefs.getBoolean("proxy_notification_initialized", false)) {
                    // Delegation stays enabled unless the manifest metadata contains the key, and
                    // a missing package keeps that default.
                    var enableDelegateModules = true
                    try {
                        val manager = context.applicationContext.packageManager
                        if (manager != null) {
                            val appInfo = manager.getApplicationInfo(context.applicationContext.packageName, 128)
                            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                enableDelegateModules = appInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // ignore
                    }
                    // Below Android Q nothing is started; on Q and later NotificationDelegateTask
                    // runs synchronously on this thread.
                    if (!PlatformVersion.isAtLeastQ()) {
                        Tasks.forResult(null)
                    } else {
                        val taskCompletionSource = TaskCompletionSource<Void>()
                        NotificationDelegateTask(context, enableDelegateModules, taskCompletionSource).run()
                        taskCompletionSource.task
                    }
                }
            }
            13 -> {
                val galleryItem = target as DivChildContainer
                var i = 0
                while (i < galleryItem.childCount) {
                    // A null child inside the count throws, which skips removeAllViews.
                    val view = galleryItem.getChildAt(i) ?: throw IndexOutOfBoundsException()
                    with(DateUtils) { galleryItem.releaseViewVisitor.visitViewTree(view) }
                    i++
                }
                galleryItem.removeAllViews()
            }
            else -> {
                val computation = target as LiveDataComputation
                // The compareAndSet on started lets only the first run register the observer.
                if (computation.started.compareAndSet(false, true)) {
                    val liveData = computation.owner.liveData
                    liveData.addObserver(LiveDataHolder.ObserverWrapper(liveData, computation.observer))
                }
                var computed: Boolean
                do {
                    computed = false
                    // computing acts as a lock: if another thread holds it, this run does nothing.
                    if (computation.computing.compareAndSet(false, true)) {
                        var result: Any? = null
                        try {
                            // Each pass clears dirty and recomputes, and only the last result is
                            // dispatched; two invalidations during one call still cause just one
                            // extra pass.
                            while (computation.dirty.compareAndSet(true, false)) {
                                try {
                                    result = computation.callable.call()
                                    computed = true
                                } catch (e: Exception) {
                                    throw RuntimeException("Exception while computing database live data.", e)
                                }
                            }
                            if (computed) {
                                computation.dispatch(result)
                            }
                        } finally {
                            computation.computing.set(false)
                        }
                    }
                } while (computed && computation.dirty.get())
            }
        }
    }
}
