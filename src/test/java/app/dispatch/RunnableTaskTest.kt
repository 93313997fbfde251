/*
 * Checks how RunnableTask's run() routes on its last constructor argument, the kind: each kind
 * sends the target and payload to a different receiver, and the assertions read what each receiver
 * recorded. The rt helper builds and runs one four-argument task, reg prepares a
 * ComponentResultRegistry for request code 7, and got gathers every delivered value. JUnit makes a
 * fresh instance per test, so got starts empty each time.
 */
package app.dispatch

import android.content.*
import android.os.Bundle
import com.inmobi.media.*
import com.vungle.ads.internal.util.b_2
import component.ComponentResultRegistry
import contracts.ImmediateResult
import forwarding.EventForwarder
import java.util.concurrent.CopyOnWriteArraySet as Set
import listeners.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resultregistry.*

@RunWith(RobolectricTestRunner::class)
class RunnableTaskTest {
    private val got = mutableListOf<Any?>()
    private fun rt(a: Any?, p: Int, t: Any?, k: Int) = RunnableTask(a, p, t, k).run()
    private fun reg(cb: Boolean) = ComponentResultRegistry().apply {
        keysByRequestCode[7] = "k"
        // The contract lambda turns a result code and an intent into a Pair, and that Pair is what
        // the callback receives in kind 5.
        callbacksByKey["k"] = CallbackEntry(if (cb) ResultCallback { got += it } else null) { c, i -> c to i }
        launchedKeys += "k"
        storedResults["k"] = 0
    }

    @Test fun sdkKinds() {
        val c = ci(); val j = ja_2(); val a = a2_2(); val b = b_2(); val q = Q2_2(); val e = Bundle()
        RunnableTask(c, j, 2).run()
        rt(a, 3, c, 0)
        rt(b, 4, null, 3)
        rt(q, 50, e, 7)
        assertEquals(listOf(listOf(c, j, 2), listOf(a, c, 3), listOf(b, null, 4), listOf(50, e)),
            listOf(ja_2.calls, a2_2.calls, b_2.e.calls, q.calls).map { it.last() })
    }

    @Test fun kinds2And6() {
        val set = Set(listOf(ListenerHolder("a"), ListenerHolder("r").apply { released = true }))
        // The holder "n" added during the pass is not visited, because a CopyOnWriteArraySet
        // iterates a snapshot. The released "r" is skipped.
        rt(set, 5, ListenerEvent { got += it to set.first().pending; set += ListenerHolder("n") }, 2)
        rt(set, -1, ListenerEvent { got += it }, 2)
        assertEquals(listOf("a" to true, "a", "n") to setOf(5), got to set.first().flags)
        val h = ListenerHolder("b")
        rt(Set(listOf(h)), 1, ListenerEvent { got += it }, 6)
        assertEquals(Triple("b", true, setOf(1)), Triple(got.last(), h.pending, h.flags))
    }

    @Test fun kind4() {
        val r = reg(true)
        // Two runs deliver "v" only once.
        repeat(2) { rt(r, 7, ImmediateResult("v"), 4) }
        assertEquals(listOf("v"), got)
        val p = reg(false)
        // With no callback the result is parked in pendingResults and the seeded stored 0 is
        // dropped. Code 8 has no key, so "x" goes nowhere.
        rt(p, 7, ImmediateResult("v"), 4)
        rt(p, 8, ImmediateResult("x"), 4)
        assertEquals(mapOf("k" to "v") to mapOf<String, Any>(), p.pendingResults to p.storedResults)
    }

    @Test fun kind5AndLast() {
        val ex = IntentSender.SendIntentException()
        rt(reg(true), 7, ex, 5)
        val (code, i) = got.removeAt(0) as Pair<*, *>
        i as Intent
        assertEquals(0, code)
        assertTrue(i.action!!.endsWith("INTENT_SENDER_REQUEST"))
        assertSame(ex, i.getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"))
        rt(EventForwarder { c, s -> got += c to s }, 3, "ev", 8)
        assertEquals(listOf(3 to "ev"), got)
    }
}
