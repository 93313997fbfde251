package app.dispatch

import android.app.NotificationManager
import android.os.Binder
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.media.*
import com.ironsource.sdk.controller.v_2.s_2
import com.ironsource.xa_2
import crash.CrashReporter
import crashplugin.CrashPluginHandler
import io.sentry.android.core.DeviceInfoUtil
import io.sentry.protocol.Device
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBinder
import outcome.Outcome
import plugins.*
import prefs.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class DeferredRunnableTest {
    @Test fun sdkKindsForward() {
        val k = ki(); val d = Di(); val s = s_2(); val x = xa_2(); val u = DeviceInfoUtil(); val dev = Device()
        DeferredRunnable(k, d, true, 0).run()
        DeferredRunnable(s, true, "m", 4).run()
        DeferredRunnable(true, null, x, 5).run()
        DeferredRunnable(u, dev, false, 9).run()
        assertEquals(listOf(k, d, true), ji.calls.last())
        assertEquals(listOf(s, true, "m"), s_2.calls.last())
        assertEquals(listOf(true, null, x), xa_2.calls.last())
        assertEquals(listOf(u, dev, false), DeviceInfoUtil.calls.last())
    }

    @Test fun kind1TogglesAnalytics() {
        val p = AnalyticsPlugin()
        fun run() = TaskCompletionSource<Void?>().also { DeferredRunnable(p, it, true, 1).run() }.task
        assertTrue(run().exception is UninitializedPropertyAccessException)
        val core = AnalyticsCore()
        p.analytics = AnalyticsHandle(core)
        assertTrue(run().isSuccessful && core.collectionEnabled == true)
        core.failWith = IllegalStateException()
        assertSame(core.failWith, run().exception)
    }

    @Test fun kind2TogglesCrashCollection() {
        val replies = mutableListOf<Outcome>()
        val h = CrashPluginHandler()
        DeferredRunnable(plugins.ReplyCallback { replies += it }, h, false, 2).run()
        assertEquals(listOf(Outcome(Unit)) to false, replies to CrashReporter.getInstance().collectionEnabled)
        val e = IllegalStateException()
        CrashReporter.getInstance().failWith = e
        val cb = plugins.ReplyCallback { replies += it }
        DeferredRunnable(cb, h, true, 2).run()
        CrashReporter.getInstance().failWith = null
        assertEquals(listOf(listOf(cb, e)), h.calls)
        assertEquals(1, replies.size)
    }

    @Test fun kind3ConfiguresDelegate() {
        val ctx = RuntimeEnvironment.getApplication()
        val nm = ctx.getSystemService(NotificationManager::class.java)!!
        fun run(flag: Boolean) = TaskCompletionSource<Void?>().also { DeferredRunnable(ctx, it, flag, 3).run() }.task
        ShadowBinder.setCallingUid(ctx.applicationInfo.uid + 1)
        assertTrue(run(true).isComplete)
        assertNull(nm.notificationDelegate)
        assertFalse(PreferenceStore.of(ctx).contains("proxy_notification_initialized"))
        ShadowBinder.setCallingUid(ctx.applicationInfo.uid)
        assertTrue(run(true).isComplete)
        assertEquals("com.google.android.gms", nm.notificationDelegate)
        assertTrue(PreferenceStore.of(ctx).getBoolean("proxy_notification_initialized", false))
        run(false)
        assertNull(nm.notificationDelegate)
        nm.notificationDelegate = "other"
        assertTrue(run(false).isComplete)
        assertEquals("other", nm.notificationDelegate)
    }
}
