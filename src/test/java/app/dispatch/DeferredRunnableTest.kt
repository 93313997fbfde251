/*
 * Tests DeferredRunnable, whose arguments and behaviour depend on the trailing kind. task runs one
 * against a fresh TaskCompletionSource and returns its task, so success or the exception can be
 * read. Kinds 0, 4, 5 and 9 forward their three other arguments to a recorded call. Kind 1 toggles
 * analytics collection, kind 2 toggles crash collection and replies through a callback, and kind 3
 * sets a notification delegate depending on the caller's uid.
 */
package app.dispatch

import android.app.NotificationManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.media.*
import com.ironsource.sdk.controller.v_2.s_2
import com.ironsource.xa_2
import crash.CrashReporter
import crashplugin.CrashPluginHandler
import io.sentry.android.core.DeviceInfoUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowBinder
import outcome.Outcome
import plugins.*
import prefs.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class DeferredRunnableTest {
    private fun task(t: Any?, flag: Boolean, kind: Int) = TaskCompletionSource<Void?>().also { DeferredRunnable(t, it, flag, kind).run() }.task

    @Test fun sdkKinds() {
        val k = ki(); val d = Di(); val s = s_2(); val x = xa_2(); val u = DeviceInfoUtil()
        DeferredRunnable(k, d, true, 0).run()
        DeferredRunnable(s, true, "m", 4).run()
        DeferredRunnable(true, null, x, 5).run()
        DeferredRunnable(u, null, false, 9).run()
        // The last recorded call of each target is compared, so earlier entries from other tests
        // do not matter.
        assertEquals(listOf(listOf(k, d, true), listOf(s, true, "m"), listOf(true, null, x), listOf(u, null, false)),
            listOf(ji.calls, s_2.calls, xa_2.calls, DeviceInfoUtil.calls).map { it.last() })
    }

    @Test fun kind1() {
        val p = AnalyticsPlugin()
        // Before analytics is assigned, the task fails with UninitializedPropertyAccessException.
        assertTrue(task(p, true, 1).exception is UninitializedPropertyAccessException)
        val core = AnalyticsCore()
        p.analytics = AnalyticsHandle(core)
        assertTrue(task(p, true, 1).isSuccessful && core.collectionEnabled == true)
        core.failWith = IllegalStateException()
        // A failure from the core becomes the task's exception, as the same instance.
        assertSame(core.failWith, task(p, true, 1).exception)
    }

    @Test fun kind2() {
        val replies = mutableListOf<Outcome>()
        val h = CrashPluginHandler()
        val cb = ReplyCallback { replies += it }
        val r = CrashReporter.getInstance()
        DeferredRunnable(cb, h, false, 2).run()
        // Kind 2 replies with Outcome(Unit) and leaves the reporter's collection flag at the given
        // false.
        assertEquals(listOf(Outcome(Unit)) to false, replies to r.collectionEnabled)
        r.failWith = IllegalStateException()
        DeferredRunnable(cb, h, true, 2).run()
        // On failure the handler receives the callback and the exception, and no further reply is
        // sent.
        assertEquals(listOf(listOf(cb, r.failWith)) to 1, h.calls to replies.size)
        // The reporter is a shared instance, so its failure is cleared for other tests.
        r.failWith = null
    }

    @Test fun kind3() {
        val ctx = RuntimeEnvironment.getApplication()
        val nm = ctx.getSystemService(NotificationManager::class.java)!!
        val uid = ctx.applicationInfo.uid
        fun run(f: Boolean) = Triple(task(ctx, f, 3).isComplete, nm.notificationDelegate,
            PreferenceStore.of(ctx).getBoolean("proxy_notification_initialized", false))
        // A caller uid that differs from the app's lets the task complete but sets neither the
        // delegate nor the stored flag.
        ShadowBinder.setCallingUid(uid + 1)
        assertEquals(Triple(true, null, false), run(true))
        ShadowBinder.setCallingUid(uid)
        assertEquals(Triple(true, "com.google.android.gms", true), run(true))
        // false clears only the delegate this code set; a foreign delegate such as "other" stays,
        // and the stored flag remains true.
        assertEquals(Triple(true, null, true), run(false))
        nm.notificationDelegate = "other"
        assertEquals(Triple(true, "other", true), run(false))
    }
}
