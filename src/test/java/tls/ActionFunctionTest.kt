/*
 * Tests ActionFunction(mode)(input), where the integer mode selects one of many unrelated actions.
 * These include writing a buffer, filling descriptor builders, resolving serializers, formatting
 * and rekeying map entries, configuring Json and HTTP client builders, setting semantics, and
 * forwarding the input to recorders. Several modes cast their input and throw ClassCastException
 * on the wrong type. The helper e makes a one-entry Map.Entry, and name reads a returned
 * serializer's serial name.
 */
package tls

import client.ClientConfig
import com.moloco.sdk.internal.j_2
import com.moloco.sdk.internal.ortb.model.d0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.*
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
import descriptors.DescriptorBuilder
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgentConfig
import io.ktor.http.HeadersBuilder
import kotlinx.io.Buffer
import kotlinx.io.readByteArray
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import maps.*
import net.consentmanager.cm_sdk_android_v3.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.PreferenceKey
import requests.RequestHeaders
import semantics.SemanticsReceiver
import snapshots.*

@RunWith(RobolectricTestRunner::class)
class ActionFunctionTest {
    private fun af(mode: Int, input: Any?) = ActionFunction(mode)(input)
    private fun <K, V> e(k: K, v: V) = mapOf(k to v).entries.first()
    private fun name(m: Int, c: Any) = (af(m, c) as KSerializer<*>).descriptor.serialName

    // Mode 0 writes three zero bytes.
    @Test fun mode0() = Buffer().let { af(0, it); assertArrayEquals(ByteArray(3), it.readByteArray()) }

    @Test fun typeChecks() {
        val b = DescriptorBuilder("x")
        // Each of these modes, 99 included, returns Unit for its expected type and fails the cast
        // on a String.
        for ((m, v) in listOf(1 to Buffer(), 10 to b, 11 to b, 16 to object : Snapshot() {}, 99 to d_2())) {
            assertEquals(Unit, af(m, v))
            assertThrows(ClassCastException::class.java) { af(m, "s") }
        }
    }

    @Test fun mode2() = assertEquals(listOf<Any>(), af(2, RuntimeEnvironment.getApplication()))

    @Test fun modes3And4() {
        // Mode 3 gives the class serializer, or a polymorphic one for an interface, and mode 4
        // gives the nullable form. Both return null for Thread, which has none.
        assertEquals("kotlin.String", name(3, String::class))
        assertEquals("kotlinx.serialization.Polymorphic<Runnable>", name(3, Runnable::class))
        assertEquals("kotlin.String?", name(4, String::class))
        assertNull(af(3, Thread::class) ?: af(4, Thread::class))
    }

    // Mode 5 prints two spaces, the key, " = " and the value; a byte array is shown by its
    // contents.
    @Test fun mode5() = assertEquals(listOf("  k = [1, 2]", "  k = 5"), listOf(byteArrayOf(1, 2), 5).map { af(5, e(PreferenceKey("k"), it)) })

    @Test fun modes6To9() {
        // Mode 7 wraps the key in a CaseInsensitiveKey that keeps the original case "Ab" yet
        // equals "aB". Mode 6 unwraps to a plain MapEntry, mode 8 returns the content, and mode 9
        // wraps a String.
        val k = (af(7, e("Ab", 1)) as Map.Entry<*, *>).key as CaseInsensitiveKey
        assertEquals(listOf(MapEntry("Ab", 1), CaseInsensitiveKey("aB"), "Ab", "Ab", CaseInsensitiveKey("X")),
            listOf(af(6, e(CaseInsensitiveKey("Ab"), 1)), k, k.content, af(8, CaseInsensitiveKey("Ab")), af(9, "x")))
    }

    @Test fun mode12() {
        val b = DescriptorBuilder("e")
        af(12, b)
        val names = listOf("Primitive", "Null", "Literal", "Object", "Array").map { "Json$it" }
        // Mode 12 adds the five JSON element kinds in this order, each with its own descriptor.
        assertEquals(names, b.elementNames)
        assertEquals(names.map { "kotlinx.serialization.json.$it" }, b.elementDescriptors.map { it.serialName })
    }

    @Test fun modes13And14() {
        // Mode 13 escapes the quote and newline in the key, then writes a colon and the value;
        // mode 14 returns its input.
        assertEquals("\"a\\\"\\n\":1", af(13, e("a\"\n", JsonPrimitive(1))))
        assertSame(this, af(14, this))
    }

    @Test fun mode15() {
        val seen = mutableListOf<Any?>()
        // The observer records whether Snapshots.lock is held and adds another observer, which is
        // not called during the same notification.
        Snapshots.observers += { x: Any? -> seen += x to Thread.holdsLock(Snapshots.lock); Snapshots.observers.add { seen += 0 } }
        af(15, "s")
        assertEquals(listOf("s" to true), seen)
        // The observer list is global, so it is emptied for later tests.
        Snapshots.observers.clear()
    }

    @Test fun modes17To20() {
        Json {
            af(17, null); af(18, true); af(19, 1 to 2); af(20, this)
            assertEquals(listOf(null, true, 1 to 2, this), listOf(CMPConsentModel, CMPManager, CMPUrlBuilder, WebViewManager).map { it.calls.last()[0] })
        }
    }

    @Test fun modes21And22() {
        val c = ClientConfig()
        af(21, c)
        // Mode 21 installs timeout, then retry, each stored with an h_2 of kind 24.
        assertEquals(listOf(HttpTimeout, HttpRequestRetry), c.plugins.keys.toList())
        assertTrue(c.plugins.values.all { (it as h_2).kind == 24 })
        a_2.a = lazyOf(b_2("UA/1"))
        // Mode 22 reads the agent from a_2.a when called.
        assertEquals("UA/1", UserAgentConfig().also { af(22, it) }.agent)
    }

    @Test fun modes23And24() {
        val m = j_2.a.value as d0_2
        for (mode in 23..24) {
            // Both modes record the value from j_2.a, even for a null input.
            af(mode, m); af(mode, null)
            assertEquals(listOf(listOf(m), listOf(m)), j_2.calls.takeLast(2))
        }
    }

    @Test fun modes25To28() {
        for ((mode, s) in listOf(25 to "playback_control_button", 28 to "Watermark Overlay"))
            assertEquals(mapOf("TestTag" to s, "ContentDescription" to listOf(s)), SemanticsReceiver().also { af(mode, it) }.values)
        // Mode 26 turns on ignoreUnknownKeys and lenient parsing, so unquoted keys are accepted.
        val lenient = Json { ActionFunction(26)(this) }
        assertEquals("{\"a\":1}", lenient.parseToJsonElement("{a:1}").toString())
        assertThrows(SerializationException::class.java) { Json.parseToJsonElement("{a:1}") }
        assertTrue(lenient.configuration.ignoreUnknownKeys)
        val h = HeadersBuilder()
        ActionFunction(network.RequestFactory())(h)
        // The RequestFactory overload records the headers builder together with "15".
        assertEquals(listOf(h, "15"), RequestHeaders.calls.last())
    }
}
