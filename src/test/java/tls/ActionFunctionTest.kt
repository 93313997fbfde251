package tls

import android.os.Build
import bytes.Packet
import client.ClientConfig
import com.moloco.sdk.internal.j_2
import com.moloco.sdk.internal.ortb.model.d0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.b_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
import descriptors.DescriptorBuilder
import http.StackRunnable
import json.JsonBuilder
import kotlinx.serialization.json.JsonPrimitive
import maps.CaseInsensitiveKey
import maps.MapEntry
import net.consentmanager.cm_sdk_android_v3.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plugins.*
import preferences.PreferenceKey
import requests.RequestHeaders
import semantics.SemanticsReceiver
import snapshots.Snapshot
import snapshots.Snapshots

@RunWith(RobolectricTestRunner::class)
class ActionFunctionTest {
    private fun af(mode: Int, input: Any?) = ActionFunction(mode)(input)
    private fun <K, V> entry(k: K, v: V) = mapOf(k to v).entries.first()

    @Test fun mode0WritesEmptyChainLength() {
        val p = Packet()
        af(0, p)
        assertArrayEquals(byteArrayOf(0, 0, 0), p.readByteArray())
    }

    @Test fun typeCheckModes() {
        val b = DescriptorBuilder("x")
        for ((m, v) in listOf(1 to Packet(), 10 to b, 11 to b, 16 to object : Snapshot() {}, 99 to d_2())) {
            assertEquals(Unit, af(m, v))
            assertThrows(ClassCastException::class.java) { af(m, "s") }
        }
        assertTrue(b.elementNames.isEmpty())
    }

    @Test fun mode2DefaultMigrations() = assertEquals(emptyList<Any>(), af(2, RuntimeEnvironment.getApplication()))

    @Test fun modes3And4FindSerializer() {
        assertEquals("kotlin.String", (af(3, String::class) as kotlinx.serialization.KSerializer<*>).descriptor.serialName)
        val poly = af(3, Runnable::class) as kotlinx.serialization.KSerializer<*>
        assertEquals("kotlinx.serialization.Polymorphic<Runnable>", poly.descriptor.serialName)
        val nullable = af(4, Runnable::class) as kotlinx.serialization.KSerializer<*>
        assertTrue(nullable.descriptor.isNullable)
        assertNull(af(3, Thread::class))
        assertNull(af(4, Thread::class))
    }

    @Test fun mode5FormatsEntry() {
        assertEquals("  k = [1, 2]", af(5, entry(PreferenceKey("k"), byteArrayOf(1, 2))))
        assertEquals("  k = 5", af(5, entry(PreferenceKey("k"), 5)))
    }

    @Test fun modes6To9ConvertKeys() {
        assertEquals(MapEntry("Ab", 1), af(6, entry(CaseInsensitiveKey("Ab"), 1)))
        val e = af(7, entry("Ab", 1)) as Map.Entry<*, *>
        assertEquals(CaseInsensitiveKey("aB"), e.key)
        assertEquals("Ab", (e.key as CaseInsensitiveKey).content)
        assertEquals("Ab", af(8, CaseInsensitiveKey("Ab")))
        assertEquals(CaseInsensitiveKey("X"), af(9, "x"))
    }

    @Test fun mode12LaysOutJsonElements() {
        val b = DescriptorBuilder("kotlinx.serialization.json.JsonElement")
        af(12, b)
        val names = listOf("JsonPrimitive", "JsonNull", "JsonLiteral", "JsonObject", "JsonArray")
        assertEquals(names, b.elementNames)
        assertEquals(names.map { "kotlinx.serialization.json.$it" }, b.elementDescriptors.map { it.serialName })
        assertThrows(IllegalArgumentException::class.java) { af(12, b) }
    }

    @Test fun mode13WritesMember() = assertEquals("\"a\\\"\\n\":1", af(13, entry("a\"\n", JsonPrimitive(1))))

    @Test fun mode14Identity() = Any().let { assertSame(it, af(14, it)) }

    @Test fun mode15NotifiesObserversUnderLock() {
        val seen = mutableListOf<Any?>()
        Snapshots.observers += { x: Any? -> seen += x to Thread.holdsLock(Snapshots.lock); Snapshots.observers.add { seen += "late" } }
        af(15, "s")
        assertEquals(listOf("s" to true), seen)
        Snapshots.observers.clear()
    }

    @Test fun modes17To20Forward() {
        val b = JsonBuilder()
        af(17, null); af(18, true); af(19, 1 to 2); af(20, b)
        assertEquals(listOf(null), CMPConsentModel.calls.last())
        assertEquals(listOf(true), CMPManager.calls.last())
        assertEquals(listOf(1 to 2), CMPUrlBuilder.calls.last())
        assertSame(b, WebViewManager.calls.last()[0])
    }

    @Test fun mode21InstallsPlugins() {
        val c = ClientConfig()
        af(21, c)
        assertEquals(listOf(TimeoutPlugin.plugin, RetryPlugin.plugin), c.plugins.keys.toList())
        assertTrue(c.plugins.values.all { (it as h_2).kind == 24 })
    }

    @Test fun mode22SetsUserAgent() {
        a_2.a = lazyOf(b_2("UA/1"))
        val c = UserAgentConfig()
        af(22, c)
        assertEquals("UA/1", c.agent)
    }

    @Test fun modes23And24HandModelOn() {
        val m = j_2.a.value as d0_2
        for (mode in listOf(23, 24)) {
            af(mode, m); af(mode, null)
            assertEquals(listOf(listOf(m), listOf(m)), j_2.calls.takeLast(2))
        }
        assertSame(j_2.c, m.a.i)
    }

    @Test fun modes25And28SetSemantics() {
        for ((mode, s) in listOf(25 to "playback_control_button", 28 to "Watermark Overlay")) {
            val r = SemanticsReceiver()
            af(mode, r)
            assertEquals(mapOf("TestTag" to s, "ContentDescription" to listOf(s)), r.values)
        }
    }

    @Test fun mode26LenientJson() {
        val b = JsonBuilder()
        af(26, b)
        assertTrue(b.isLenient && b.ignoreUnknownKeys)
    }

    @Test fun mode27AppendsDefaults() {
        val h = StackRunnable()
        af(27, h)
        assertEquals(listOf(h, Build.VERSION.RELEASE), RequestHeaders.calls.last())
        assertNotNull(Build.VERSION.RELEASE)
        assertEquals(27, ActionFunction(network.RequestFactory()).mode)
    }
}
