/*
 * Carries a target, an argument, a flag and a kind so that one Runnable class can defer several
 * unrelated calls. The run method casts target and argument to whatever the chosen kind expects.
 * Some kinds only forward the three values to a static helper. Others toggle analytics or crash
 * collection and report completion through a task or a reply callback. Kind 3 configures the
 * notification delegate for the calling package and completes its task even when it changes
 * nothing.
 */
package app.dispatch

import android.app.NotificationManager
import android.content.Context
import android.os.Binder
import android.util.Log

import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.media.Di
import com.inmobi.media.ji
import com.inmobi.media.ki
import com.ironsource.sdk.controller.v_2.s_2
import com.ironsource.xa_2
import com.unity3d.mediation.LevelPlayAdInfo

import crash.CrashReporter
import crashplugin.CrashPluginHandler

import io.sentry.android.core.DeviceInfoUtil
import io.sentry.protocol.Device

import notifications.NotificationDelegates

import outcome.Outcome

import plugins.AnalyticsPlugin
import plugins.ReplyCallback

import prefs.PreferenceStore

/**
 * Deferred call; [kind] selects what [run] does with [target], [argument] and [flag].
 */
class DeferredRunnable : Runnable {
    val kind: Int
    val target: Any?
    val argument: Any?
    val flag: Boolean

    /**
     * The three constructors differ only in parameter order, so call sites can pass the flag or
     * argument in different positions. All three set the same four fields.
     */
    constructor(target: Any?, argument: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
        this.argument = argument
        this.flag = flag
    }

    constructor(target: Any?, flag: Boolean, argument: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.flag = flag
        this.argument = argument
    }

    constructor(flag: Boolean, target: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.target = target
        this.argument = argument
    }

    override fun run() {
        when (kind) {
            0 -> ji.a(
                target as ki, argument as Di, flag
            )
            1 -> {
                val plugin = target as AnalyticsPlugin
                val taskCompletionSource = argument as TaskCompletionSource<Void?>
                // Any failure, including a missing analytics instance, is placed on the task as an
                // exception and not thrown, so a waiter sees the task complete with it.
                try {
                    val analytics = plugin.analytics
                        ?: throw UninitializedPropertyAccessException("lateinit property analytics has not been initialized")
                    analytics.a.zzq(flag)
                    taskCompletionSource.setResult(null)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            2 -> {
                val callback = target as ReplyCallback
                try {
                    CrashReporter.getInstance().setCollectionEnabled(flag)
                    // Success is reported as an Outcome of Unit only after the collection setting
                    // is applied. An exception goes to the handler together with the same
                    // callback.
                    callback.invoke(Outcome(Unit))
                } catch (e: Exception) {
                    (argument as CrashPluginHandler).reportFailure(callback, e)
                }
            }
            3 -> {
                val context = target as Context
                val taskCompletionSource = argument as TaskCompletionSource<Void?>
                try {
                    // Only a call whose caller uid matches this app's uid goes on. Any other
                    // caller is logged and skipped.
                    if (Binder.getCallingUid() != context.applicationInfo.uid) {
                        Log.e(
                            "FirebaseMessaging",
                            "error configuring notification delegate for package " + context.packageName
                        )
                        // Returning here still runs the finally block, so the task completes with
                        // null even though nothing was configured.
                        return
                    }

                    val editor = PreferenceStore.of(context).edit()

                    // The initialized marker is written before the delegate is changed, whichever
                    // way the flag points.
                    editor.putBoolean("proxy_notification_initialized", true)

                    editor.apply()

                    val notificationManager =
                        context.getSystemService(NotificationManager::class.java)

                    // A true flag assigns the delegate. A false flag clears it only when the
                    // current delegate is the Google Play services package, so any other package's
                    // delegate stays in place.
                    if (flag) {
                        NotificationDelegates.assignDelegate(notificationManager)
                        return
                    }

                    if ("com.google.android.gms" == notificationManager?.notificationDelegate) {
                        NotificationDelegates.clearDelegate(notificationManager)
                    }
                } finally {
                    // trySetResult is used so that completing an already finished task does not
                    // throw.
                    taskCompletionSource.trySetResult(null)
                }
            }
            4 -> s_2.c(
                target as s_2, flag, argument as String?
            )
            // Kind 5 passes the flag first, unlike the other forwarding kinds.
            5 -> xa_2.r(
                flag,
                target as LevelPlayAdInfo?,
                argument as xa_2
            )
            else -> DeviceInfoUtil.b(
                target as DeviceInfoUtil, argument as Device?, flag
            )
        }
    }
}
