/*
 * Bundles two objects and a boolean behind three unrelated callback interfaces. Each interface
 * method casts owner and callback to the types it needs, so an instance only works for the method
 * that matches how it was built. As a selection combiner it turns a track group into one selection
 * entry per track. As an authorization success listener it reports a failure, launches the
 * resolution intent from the handler's activity, or hands the granted tokens to the reply
 * callback. As a task continuation it may replace an Int task with a follow-up task.
 */
package app.auth

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender

import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.h_2

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.r_2

import executors.TaskExecutor
import functions.SelectorFunction
import media.TrackGroup
import outcome.Outcome
import plugins.ReplyCallback
import signin.AuthorizationError
import signin.AuthorizationErrorCode
import signin.AuthorizationHandler
import signin.AuthorizationTokens
import tasks.TaskContinuation

import java.util.Objects

/**
 * Shared holder for three callbacks; what [owner] and [callback] hold depends on which of them is used.
 */
class AuthResultHandler(
    val owner: Any?,
    val callback: Any?,
    val useIntentSender: Boolean,
) : SelectionCombiner, Continuation<Int, Any?>, OnSuccessListener<AuthorizationResult> {

    /**
     * Takes the authorization handler first and the reply callback last, and stores them in the
     * slots onSuccess casts them back from.
     */
    constructor(owner: AuthorizationHandler, useIntentSender: Boolean, callback: ReplyCallback) :
        this(owner, callback, useIntentSender)

    /**
     * Valid only when owner is a MediaSelector and callback is SelectionParameters. formatSupports needs at
     * least group.length entries, and one SelectionEntry is built per index.
     */
    override fun combine(rendererIndex: Int, group: TrackGroup, formatSupports: IntArray): ImmutableList<SelectionEntry> {
        // One SelectorFunction over the owner is created per call and shared by every entry built
        // in the loop.
        val selectorFunction = SelectorFunction(owner as MediaSelector, 1)
        val builder = ImmutableList.builder<SelectionEntry>()
        for (idx in 0..<group.length) {
            val formatSupport = formatSupports[idx]
            builder.add(SelectionEntry(rendererIndex, group, idx, callback as SelectionParameters, formatSupport, useIntentSender, selectorFunction))
        }
        return builder.build()
    }

    override fun onSuccess(result: AuthorizationResult) {
        val handler = owner as AuthorizationHandler
        val callback = callback as ReplyCallback
        // A resolution means the grant is not yet complete. Without the intent-sender flag it is
        // reported as UNAUTHORIZED and not launched.
        if (result.hasResolution()) {
            if (useIntentSender) {
                val activity = handler.activity
                if (activity == null) {
                    r_2.q(callback, AuthorizationError(AuthorizationErrorCode.NO_ACTIVITY, "No activity available", null))
                    return
                }
                // A result that has a resolution but no pending intent makes requireNonNull throw
                // a NullPointerException out of this listener.
                val pendingIntent: PendingIntent = Objects.requireNonNull<PendingIntent>(result.pendingIntent)
                try {
                    // The callback is parked on the handler before the launch so it is in place
                    // for the result. On a send failure it is cleared, and the error goes to the
                    // callback here.
                    handler.pendingCallback = callback
                    activity.startIntentSenderForResult(pendingIntent.intentSender, 53294, null, 0, 0, 0, null)
                } catch (e: IntentSender.SendIntentException) {
                    handler.pendingCallback = null
                    r_2.q(callback, AuthorizationError(AuthorizationErrorCode.PENDING_INTENT_EXCEPTION, e.message, null))
                }
            } else {
                r_2.q(callback, AuthorizationError(AuthorizationErrorCode.UNAUTHORIZED, null, null))
            }
        } else {
            // When no resolution is needed, the access token, server auth code and granted scopes
            // go straight to the callback as a successful Outcome.
            callback.invoke(Outcome(AuthorizationTokens(
                result.accessToken,
                result.serverAuthCode,
                result.grantedScopes
            )))
        }
    }

    override fun then(task: Task<Int>): Any? {
        // A follow-up task replaces the finished one only on Android O or later and only when its
        // result is 402. Any other result, or an older platform, returns the same task unchanged.
        return if (PlatformVersion.isAtLeastO() && task.result == 402) {
            h_2.a(owner as Context, callback as Intent, useIntentSender).continueWith(
                TaskExecutor(2), TaskContinuation(27)
            )
        } else {
            task
        }
    }
}
