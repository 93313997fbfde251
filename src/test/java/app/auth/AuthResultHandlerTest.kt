/*
 * Exercises AuthResultHandler in three roles chosen by its constructor: a track combiner, an
 * authorization-result callback and a task continuation. authorize puts the activity on a shared
 * AuthorizationHandler, builds a handler whose reply lambda collects Outcomes, and feeds it a
 * result whose pending intent decides whether a resolution is launched. Host records every launch
 * together with the handler's pendingCallback at that moment, and can throw SendIntentException to
 * drive the failure path.
 */
package app.auth

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.h_2
import media.TrackGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import outcome.Outcome
import signin.AuthorizationError
import signin.AuthorizationErrorCode
import signin.AuthorizationHandler
import signin.AuthorizationTokens

@RunWith(RobolectricTestRunner::class)
class AuthResultHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val handler = AuthorizationHandler()
    private val replies = mutableListOf<Outcome>()
    private val launches = mutableListOf<Triple<IntentSender?, Int, Any?>>()
    private val pending = PendingIntent.getActivity(app, 0, Intent("auth"), PendingIntent.FLAG_IMMUTABLE)

    /**
     * Host is an inner class so that it can reach the test's handler and launches list.
     */
    private inner class Host(val fail: Boolean) : Activity() {
        override fun startIntentSenderForResult(
            intent: IntentSender?, requestCode: Int, fill: Intent?, mask: Int, values: Int, extra: Int, options: Bundle?,
        ) {
            // The callback is captured at launch time, which shows it was stored before the sender
            // started.
            launches += Triple(intent, requestCode, handler.pendingCallback)
            if (fail) throw IntentSender.SendIntentException("send failed")
        }
    }

    /**
     * A null intent means no resolution is needed; the default pending intent forces one.
     */
    private fun authorize(activity: Activity?, useIntentSender: Boolean = true, intent: PendingIntent? = pending) {
        handler.activity = activity
        AuthResultHandler(handler, useIntentSender) { replies += it }
            .onSuccess(AuthorizationResult("code", "token", null, listOf("email"), intent))
    }

    private fun error(code: AuthorizationErrorCode, message: String?) = Outcome(AuthorizationError(code, message, null))

    @Test
    fun combineBuildsOneEntryPerTrack() {
        val selector = MediaSelector()
        val params = SelectionParameters()
        val group = TrackGroup("a", "b")
        // Three support flags are given for a two-track group, so only tracks 0 and 1 get entries
        // and the flag 9 is never used.
        val entries = AuthResultHandler(selector, params, true).combine(2, group, intArrayOf(4, 7, 9))
        assertEquals(listOf(0 to 4, 1 to 7), entries.map { (it as SelectionEntry).trackIndex to it.formatSupport })
        val e = entries[1] as SelectionEntry
        assertTrue(e.rendererIndex == 2 && e.group === group && e.parameters === params && e.hasMappedVideoTracks)
        assertTrue(e.predicate.selector === selector && e.predicate.tag == 1)
    }

    @Test
    fun noResolutionDeliversTokens() {
        authorize(Host(false), intent = null)
        // The result is built with the code first and the token second, while the expected tokens
        // put the token first.
        assertEquals(listOf(Outcome(AuthorizationTokens("token", "code", listOf("email")))), replies)
        assertTrue(launches.isEmpty())
    }

    @Test
    fun resolutionLaunchesWithCallbackStoredFirst() {
        authorize(Host(false))
        val callback = handler.pendingCallback!!
        // The launch uses the request code expected here and carries the callback that was stored
        // beforehand.
        assertEquals(listOf(Triple(pending.intentSender, 53294, callback)), launches)
        assertTrue(replies.isEmpty())
    }

    @Test
    fun resolutionWithoutActivityReportsNoActivity() {
        authorize(null)
        assertEquals(listOf(error(AuthorizationErrorCode.NO_ACTIVITY, "No activity available")), replies)
        // No activity means NO_ACTIVITY is reported and no callback is left pending.
        assertEquals(null, handler.pendingCallback)
    }

    @Test
    fun failedSendReportsExceptionAndClearsCallback() {
        authorize(Host(true))
        assertEquals(1, launches.size)
        // The send is attempted exactly once; the callback is then cleared and the exception
        // message is forwarded as PENDING_INTENT_EXCEPTION.
        assertEquals(null, handler.pendingCallback)
        assertEquals(listOf(error(AuthorizationErrorCode.PENDING_INTENT_EXCEPTION, "send failed")), replies)
    }

    @Test
    fun resolutionWithoutIntentSenderIsUnauthorized() {
        // With useIntentSender false, a needed resolution is reported as UNAUTHORIZED with a null
        // message and nothing is launched.
        authorize(Host(false), useIntentSender = false)
        assertEquals(listOf(error(AuthorizationErrorCode.UNAUTHORIZED, null)), replies)
        assertTrue(launches.isEmpty())
    }

    @Test
    fun thenStartsFollowUpOnlyFor402() {
        // h_2.calls outlives a single test, so it is cleared to let single() see only this call.
        h_2.calls.clear()
        val intent = Intent("msg")
        val then = AuthResultHandler(app, intent, true)
        val other = TaskCompletionSource<Int>().apply { setResult(500) }.task
        // Any status other than 402 passes through as the very same task.
        assertSame(other, then.then(other))
        val follow = then.then(TaskCompletionSource<Int>().apply { setResult(402) }.task) as Task<*>
        val call = h_2.calls.single()
        assertTrue(call.context === app && call.intent === intent && call.flag && !follow.isComplete)
        call.source.setResult(-1)
        // Completing the recorded source with -1 completes the follow-up task with 403.
        assertEquals(403, follow.result)
    }
}
