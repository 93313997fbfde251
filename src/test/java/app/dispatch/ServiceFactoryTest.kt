/*
 * Checks what ServiceFactory(kind)() returns for each kind: a shared object, a fresh value, a
 * serializer or descriptor, or a wired dependency. Kinds 1 and 21 read global state: kind 1 reads
 * the java.version property and kind 21 reads two static fields on Acm. The tests for those kinds
 * set that state before calling.
 */
package app.dispatch

import com.moloco.sdk.internal.*
import com.moloco.sdk.internal.ortb.model.*
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.C_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.s_2
import consent.*
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.json.Json.Default as J
import net.consentmanager.cm_sdk_android_v3.*
import org.junit.Assert.*
import org.junit.Test
import plugins.PluginPart as P
import runtime.RuntimeVersion as V
import com.moloco.sdk.acm.http.b_2 as Acm

class ServiceFactoryTest {
    private fun sf(kind: Int) = ServiceFactory(kind)()
    private fun <T> ser(kind: Int) = sf(kind) as KSerializer<T>
    /**
     * Kind 21 throws until both Acm fields are set, and the message names the first missing
     * property.
     */
    private fun uninit() = assertThrows(UninitializedPropertyAccessException::class.java) { sf(21) }.message!!

    @Test fun fixedValues() {
        for ((k, o) in listOf(0 to com.inmobi.media.zc, 15 to ConsentModeStatus, 16 to ConsentType, 18 to MetadataValue, 19 to WebViewManager))
            assertSame(sf(k), o.lastReturned)
        // Kinds 2, 11 and 14 give PluginPart 0, 1 and 2; kinds 10, 12 and 13 give null.
        assertEquals(listOf(P(0), P(1), P(2), null, null, null), listOf(2, 11, 14, 10, 12, 13).map(::sf))
        val t = System.currentTimeMillis()
        assertTrue(sf(20) as Long in t..System.currentTimeMillis())
    }

    @Test fun kind1() {
        val old = System.getProperty("java.version")
        // Kind 1 parses the property on every call. "1.8.0_292" splits at the underscore into a
        // version and update 292. "17.0.2" has no update and gets -1. "11.0.2+9-LTS" is not
        // matched and yields UNKNOWN.
        val got = listOf("1.8.0_292", "11.0.2+9-LTS", "17.0.2").map { System.setProperty("java.version", it); sf(1) }
        // System properties are JVM-wide, so the old value is restored for other tests.
        System.setProperty("java.version", old)
        assertEquals(listOf(V("1.8.0", 292), V.UNKNOWN, V("17.0.2", -1)), got)
    }

    @Test fun serializers() {
        assertEquals("\"FRIDAY\"", J.encodeToString(ser(3), io.ktor.util.date.WeekDay.FRIDAY))
        assertEquals(12, ser<Any>(4).descriptor.elementsCount)
        assertEquals("\"center\"", J.encodeToString(ser(26), i_2.CENTER))
        assertEquals(T_2.RIGHT, J.decodeFromString(ser<T_2>(27), "\"right\""))
        assertEquals(listOf(PrimitiveKind.STRING, SerialKind.ENUM, PrimitiveKind.STRING, StructureKind.MAP, StructureKind.LIST),
            (5..9).map { (sf(it) as SerialDescriptor).kind })
        // Kind 17 writes the simple class name under "type" beside "value" and reads it back to an
        // equal object.
        val text = J.encodeToString(ser(17), AlternateConsentId("x"))
        assertEquals("""{"type":"AlternateConsentId","value":"x"}""", text)
        assertEquals(AlternateConsentId("x"), J.decodeFromString(ser<ConsentId>(17), text))
    }

    @Test fun kind21() {
        assertTrue(uninit().contains("httpClient"))
        Acm.a = "c"
        assertTrue(uninit().contains("apiUrl"))
        Acm.b = "u"
        assertEquals("c" to "u", (sf(21) as com.moloco.sdk.acm.http.g_2).run { httpClient to apiUrl })
    }

    @Test fun wiring() {
        assertSame(sf(22), C_2.lastReturned)
        assertEquals(21, (C_2.calls.last()[1] as tls.ActionFunction).mode)
        val m = sf(23) as d0_2
        assertTrue(m.a === m.b && m.c.i === j_2.c && m.d.i === j_2.c)
        assertSame(com.moloco.sdk.service_locator.j_2.hub, (sf(24) as k_2).hub)
        r_2.a = lazyOf("v")
        assertEquals("v", (sf(25) as com.moloco.sdk.internal.ortb.b_2).value)
        assertEquals(listOf(3, null, null, 0, 1, 2), (sf(28) as s_2 to sf(40) as s_2).toList().flatMap { listOf(it.a, it.b, it.c) }.map { it?.value })
    }
}
