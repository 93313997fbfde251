package app.dispatch

import calendar.DayName
import com.moloco.sdk.internal.*
import com.moloco.sdk.internal.ortb.model.*
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.C_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.s_2
import consent.*
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.json.Json
import net.consentmanager.cm_sdk_android_v3.*
import org.junit.Assert.*
import org.junit.Test
import plugins.PluginPart
import runtime.RuntimeVersion
import com.moloco.sdk.acm.http.b_2 as Acm

@Suppress("UNCHECKED_CAST")
class ServiceFactoryTest {
    private fun sf(kind: Int) = ServiceFactory(kind)()
    private fun <T> ser(kind: Int) = sf(kind) as KSerializer<T>

    @Test fun sdkValuesAndFixedParts() {
        for ((k, o) in listOf(0 to com.inmobi.media.zc, 15 to ConsentModeStatus, 16 to ConsentType, 18 to MetadataValue, 19 to WebViewManager))
            assertSame(sf(k), o.lastReturned)
        assertEquals(listOf(PluginPart(0), PluginPart(1), PluginPart(2), null, null, null), listOf(2, 11, 14, 10, 12, 13).map(::sf))
        val t = System.currentTimeMillis()
        assertTrue((sf(20) as Long) in t..System.currentTimeMillis())
    }

    @Test fun kind1SplitsJavaVersion() {
        val old = System.getProperty("java.version")
        val got = listOf("1.8.0_292", "11.0.2+9-LTS", "17.0.2").map { System.setProperty("java.version", it); sf(1) }
        System.setProperty("java.version", old)
        assertEquals(listOf(RuntimeVersion("1.8.0", 292), RuntimeVersion.UNKNOWN, RuntimeVersion("17.0.2", -1)), got)
    }

    @Test fun enumSerializers() {
        assertEquals("\"FRIDAY\"", Json.encodeToString(ser(3), DayName.FRIDAY))
        assertEquals(12, ser<Any>(4).descriptor.elementsCount)
        assertEquals("\"center\"", Json.encodeToString(ser(26), i_2.CENTER))
        assertEquals(T_2.RIGHT, Json.decodeFromString(ser<T_2>(27), "\"right\""))
        assertEquals("com.moloco.sdk.internal.ortb.model.HorizontalAlignment", ser<Any>(27).descriptor.serialName)
    }

    @Test fun jsonDescriptors() = assertEquals(
        listOf(PrimitiveKind.STRING, SerialKind.ENUM, PrimitiveKind.STRING, StructureKind.MAP, StructureKind.LIST),
        (5..9).map { (sf(it) as SerialDescriptor).kind })

    @Test fun kind17ConsentIdSealed() {
        val s = ser<ConsentId>(17)
        val text = Json.encodeToString(s, AlternateConsentId("x"))
        assertEquals("""{"type":"AlternateConsentId","value":"x"}""", text)
        assertEquals(AlternateConsentId("x"), Json.decodeFromString(s, text))
    }

    @Test fun kind21AcmClientChecksHttpClientFirst() {
        assertTrue(assertThrows(UninitializedPropertyAccessException::class.java) { sf(21) }.message!!.contains("httpClient"))
        Acm.a = "client"
        assertTrue(assertThrows(UninitializedPropertyAccessException::class.java) { sf(21) }.message!!.contains("apiUrl"))
        Acm.b = "url"
        val g = sf(21) as com.moloco.sdk.acm.http.g_2
        assertEquals("client" to "url", g.httpClient to g.apiUrl)
    }

    @Test fun wiringAndModels() {
        assertSame(sf(22), C_2.lastReturned)
        assertEquals(21, (C_2.calls.last()[1] as tls.ActionFunction).mode)
        val m = sf(23) as d0_2
        assertTrue(m.a === m.b && m.c.i === j_2.c && m.d.i === j_2.c)
        assertSame(com.moloco.sdk.service_locator.j_2.hub, (sf(24) as k_2).hub)
        r_2.a = lazyOf("v")
        assertEquals("v", (sf(25) as com.moloco.sdk.internal.ortb.b_2).value)
        val s = sf(28) as s_2
        assertEquals(listOf(3, null, null), listOf(s.a, s.b, s.c).map { it?.value })
        assertEquals(listOf(0, 1, 2), (sf(40) as s_2).let { listOf(it.a, it.b, it.c).map { p -> p!!.value } })
    }
}
