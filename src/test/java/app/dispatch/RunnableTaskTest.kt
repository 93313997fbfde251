package app.dispatch

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.os.Bundle
import com.inmobi.media.*
import com.vungle.ads.internal.util.b_2
import component.ComponentResultRegistry
import contracts.ImmediateResult
import eventlisteners.EventListenerHolder
import forwarding.EventForwarder
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet
import listeners.ListenerEvent
import listeners.ListenerHolder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resultregistry.CallbackEntry

@RunWith(RobolectricTestRunner::class)
class RunnableTaskTest {
    private val got = mutableListOf<Any?>()
    private fun registry(callback: Boolean) = ComponentResultRegistry().apply {
        keysByRequestCode[7] = "k"
        callbacksByKey["k"] = CallbackEntry(if (callback) resultregistry.ResultCallback { got += it } else null) { c, i -> c to i }
        launchedKeys += "k"
        storedResults["k"] = "old"
    }

    @Test fun sdkKindsForward() {
        val c = ci(); val j = ja_2(); val a = a2_2(); val b = b_2(); val q = Q2_2(); val bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); val e = Bundle()
        RunnableTask(c, j, 2).run()
        RunnableTask(a, 3, c, 0).run()
        RunnableTask(b, bm, 4, 3).run()
        RunnableTask(q, 50, e, 7).run()
        assertEquals(listOf(c, j, 2), ja_2.calls.last())
        assertEquals(listOf(a, c, 3), a2_2.calls.last())
        assertEquals(listOf(b, bm, 4), b_2.e.calls.last())
        assertEquals(listOf(50, e), q.calls.last())
    }

    @Test fun kinds2And6NotifyListenerSet() {
        val set = CopyOnWriteArraySet(listOf(ListenerHolder("a"), ListenerHolder("r").apply { released = true }))
        RunnableTask(set, 5, ListenerEvent { got += it to set.first().pending; set += ListenerHolder("new") }, 2).run()
        RunnableTask(set, -1, ListenerEvent { got += it }, 2).run()
        assertEquals(listOf("a" to true, "a", "new"), got)
        assertEquals(setOf(5), set.first().flags)
        val set6 = CopyOnWriteArraySet(listOf(EventListenerHolder("b")))
        RunnableTask(set6, 1, eventlisteners.EventInvoker { got += it }, 6).run()
        assertEquals("b", got.last())
        assertTrue(set6.first().pending && set6.first().flags == setOf(1))
    }

    @Test fun kind4DispatchesImmediateResult() {
        val r = registry(true)
        repeat(2) { RunnableTask(r, 7, ImmediateResult("v"), 4).run() }
        assertEquals(listOf("v"), got)
        val p = registry(false)
        RunnableTask(p, 7, ImmediateResult("v"), 4).run()
        RunnableTask(p, 8, ImmediateResult("x"), 4).run()
        assertEquals(mapOf("k" to "v") to emptyMap<String, Any?>(), p.pendingResults to p.storedResults)
    }

    @Test fun kind5DeliversSendFailureAsCancelled() {
        val ex = IntentSender.SendIntentException("no")
        RunnableTask(registry(true), 7, ex, 5).run()
        val (code, intent) = got.single() as Pair<*, *>
        assertEquals(0, code)
        intent as Intent
        assertEquals("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST", intent.action)
        assertSame(ex, intent.getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"))
    }

    @Test fun lastKindDeliversToSink() {
        RunnableTask(EventForwarder { c, s -> got += c to s }, 3, "ev", 8).run()
        assertEquals(listOf(3 to ("ev" as Serializable)), got)
    }
}
