/*
 * Carries a target, an argument, an int position and a kind so that one Runnable class can defer
 * several unrelated calls. The run method casts the fields as the chosen kind requires. Two kinds
 * notify every unreleased listener holder in a set. Two kinds deliver activity results into a
 * component result registry. The remaining kinds forward the values to other handlers.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.os.Bundle

import com.inmobi.media.Q2_2
import com.inmobi.media.a2_2
import com.inmobi.media.ci
import com.inmobi.media.ja_2
import com.vungle.ads.internal.util.b_2

import component.ComponentResultRegistry
import contracts.ImmediateResult
import forwarding.EventForwarder
import listeners.ListenerEvent
import listeners.ListenerHolder

import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Deferred call; [kind] selects what [run] does with [target], [argument] and [position].
 */
class RunnableTask : Runnable {
    val kind: Int
    val target: Any?
    val position: Int
    val argument: Any?

    constructor(target: ci, argument: ja_2, position: Int) {
        // This constructor fixes kind to 1, which matches its ci and ja_2 parameter types.
        this.kind = 1
        this.target = target
        this.argument = argument
        this.position = position
    }

    /**
     * The other two constructors differ only in parameter order and take the kind from the caller.
     */
    constructor(argument: Any?, position: Int, target: Any?, kind: Int) {
        this.kind = kind
        this.argument = argument
        this.position = position
        this.target = target
    }

    constructor(argument: Any?, target: Any?, position: Int, kind: Int) {
        this.kind = kind
        this.argument = argument
        this.target = target
        this.position = position
    }

    override fun run() {
        when (kind) {
            0 -> a2_2.a(argument as a2_2, target as ci, position)
            1 -> ja_2.a(target as ci, argument as ja_2, position)
            // Kinds 2 and 6 run the same loop. Released holders are skipped, a position of -1
            // records no flag, and pending is set before the listener runs.
            2 -> for (e in (argument as CopyOnWriteArraySet<ListenerHolder>)) {
                if (!e.released) {
                    if (position != -1) {
                        e.flags.add(position)
                    }
                    e.pending = true
                    (target as ListenerEvent).invoke(e.listener)
                }
            }
            3 -> b_2.e.a(
                argument as b_2,
                target as Bitmap?,
                position
            )
            4 -> {
                val resultValue = (target as ImmediateResult).value
                val dispatcher = argument as ComponentResultRegistry
                // The position is used as a request code, and a code with no key drops the result.
                val key = dispatcher.keysByRequestCode[position]
                if (key != null) {
                    val entry = dispatcher.callbacksByKey[key]
                    val resultCallback = entry?.callback
                    if (resultCallback != null) {
                        // With a registered callback, the result is delivered only if the key was
                        // still marked as launched. A second result for the same launch is
                        // therefore ignored.
                        if (dispatcher.launchedKeys.remove(key)) {
                            resultCallback.onActivityResult(resultValue)
                        }
                    } else {
                        // With no callback, any storedResults entry for the key is removed and the
                        // result is kept in pendingResults under that key.
                        dispatcher.storedResults.remove(key)
                        dispatcher.pendingResults[key] = resultValue
                    }
                }
            }
            // Reports a failed intent-sender launch as a RESULT_CANCELED result whose intent
            // carries the exception as an extra.
            5 -> (argument as ComponentResultRegistry).deliverResult(position, Activity.RESULT_CANCELED, Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", target as IntentSender.SendIntentException?))
            // Same loop as kind 2.
            6 -> for (e in (argument as CopyOnWriteArraySet<ListenerHolder>)) {
                if (!e.released) {
                    if (position != -1) {
                        e.flags.add(position)
                    }
                    e.pending = true
                    (target as ListenerEvent).invoke(e.listener)
                }
            }
            7 -> (argument as Q2_2).onGreatestScrollPercentageIncreased(
                position, target as Bundle
            )
            else -> (argument as EventForwarder).sink.deliver(
                position,
                target as Serializable
            )
        }
    }
}
