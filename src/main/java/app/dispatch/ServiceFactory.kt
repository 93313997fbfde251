/*
 * Produces one value per kind on each invoke call. The values include serializers and descriptors
 * for dates, JSON elements and consent types, plugin parts, the runtime version, the current time
 * and ad-SDK service objects. Kinds 10, 12 and 13 yield null. Kind 21 reads two global settings
 * and throws UninitializedPropertyAccessException when either one has not been set.
 */
package app.dispatch

import com.inmobi.media.zc

import consent.AlternateConsentId
import consent.AlternateConsentIdSerializer
import consent.ConsentId
import consent.PrimaryConsentId
import consent.PrimaryConsentIdSerializer

import enums.EnumSerializerFactory

import httpclient.ClientDefaults

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay

import jsontree.JsonLiteralSerializer

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

import net.consentmanager.cm_sdk_android_v3.ConsentModeStatus
import net.consentmanager.cm_sdk_android_v3.ConsentType
import net.consentmanager.cm_sdk_android_v3.MetadataValue
import net.consentmanager.cm_sdk_android_v3.WebViewManager

import plugins.PluginPart

import runtime.RuntimeVersion

import serializers.EnumValuesSerializer
import serializers.SealedTypeSerializer

import tls.ActionFunction

/**
 * Value supplier; [kind] selects which value [invoke] produces.
 */
class ServiceFactory(val kind: Int) : Function0<Any?> {
    /**
     * Any kind above 28 falls to the last branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> zc.b()

        // Splits the running Java version into name and update number, e.g. "1.8.0_292".
        1 -> RuntimeVersion.UNKNOWN.let { default ->
            val version: String = System.getProperty("java.version")
            // A non-numeric update part makes toInt throw, and runCatching turns that into
            // RuntimeVersion.UNKNOWN. A version such as "17.0.1" has only one part and becomes
            // ("17.0.1", -1).
            runCatching {
                // A version with both separators, such as "11-ea_5", splits into three parts and
                // is kept whole with update -1.
                val parts = version.split('-', '_')
                if (parts.size == 2) RuntimeVersion(parts[0], parts[1].toInt()) else RuntimeVersion(version, -1)
            }.getOrDefault(default)
        }

        // Kinds 2, 11 and 14 build PluginPart with 0, 1 and 2.
        2 -> PluginPart(0)

        3 -> {
            // Kinds 3 and 4 build enum serializers over every WeekDay and Month value, each under
            // its own serial name.
            EnumValuesSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
        }

        4 -> {
            EnumValuesSerializer("io.ktor.util.date.Month", Month.values())
        }

        // Kinds 5 through 9 return the descriptors of the JSON element serializers.
        5 -> {
            JsonPrimitive.serializer().descriptor
        }

        6 -> {
            JsonNull.serializer().descriptor
        }

        7 -> {
            JsonLiteralSerializer.descriptor
        }

        8 -> {
            JsonObject.serializer().descriptor
        }

        9 -> {
            JsonArray.serializer().descriptor
        }

        10 -> {
            null
        }

        11 -> PluginPart(1)

        12 -> {
            null
        }

        13 -> {
            null
        }

        14 -> PluginPart(2)

        15 -> {
            ConsentModeStatus.a()
        }

        16 -> {
            ConsentType.a()
        }

        17 -> {
            // The two subclasses pair by position with the two serializers, and the empty array
            // supplies no class annotations.
            SealedTypeSerializer(
                "net.consentmanager.cm_sdk_android_v3.FlexibleId",
                ConsentId::class,
                arrayOf(PrimaryConsentId::class, AlternateConsentId::class),
                arrayOf(PrimaryConsentIdSerializer, AlternateConsentIdSerializer),
                arrayOf(),
            )
        }

        18 -> {
            MetadataValue.a()
        }

        19 -> {
            WebViewManager.d()
        }

        20 -> {
            // Returns epoch milliseconds boxed as a Long.
            System.currentTimeMillis()
        }

        21 -> {
            // Both globals are checked before construction, so an unset client or URL throws
            // before anything is built.
            com.moloco.sdk.acm.http.g_2(
                com.moloco.sdk.acm.http.b_2.a
                    ?: throw UninitializedPropertyAccessException("lateinit property httpClient has not been initialized"),
                com.moloco.sdk.acm.http.b_2.b
                    ?: throw UninitializedPropertyAccessException("lateinit property apiUrl has not been initialized"),
            )
        }

        22 -> {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.C_2.a(
                ClientDefaults.engineFactory, ActionFunction(21),
            )
        }

        23 -> {
            val i = com.moloco.sdk.internal.j_2.c
            // The same f_2 value fills both of the first two arguments.
            val first = com.moloco.sdk.internal.ortb.model.f_2(i)
            com.moloco.sdk.internal.ortb.model.d0_2(
                first, first,
                com.moloco.sdk.internal.ortb.model.f0_2(i),
                com.moloco.sdk.internal.ortb.model.b0_2(i),
                com.moloco.sdk.internal.ortb.model.o(),
            )
        }

        24 -> {
            val hub = com.moloco.sdk.service_locator.j_2.b()
            com.moloco.sdk.internal.k_2(hub)
        }

        25 -> com.moloco.sdk.internal.ortb.b_2(com.moloco.sdk.internal.r_2.a.value)

        // Serial names match enum constants by position, so the name array needs one entry per
        // constant. Every constant gets null annotations.
        26 -> EnumSerializerFactory.createAnnotated(
            "com.moloco.sdk.internal.ortb.model.VerticalAlignment",
            com.moloco.sdk.internal.ortb.model.i_2.values(),
            arrayOf("top", "center", "bottom"), arrayOf(null, null, null),
        )

        27 -> EnumSerializerFactory.createAnnotated(
            "com.moloco.sdk.internal.ortb.model.HorizontalAlignment",
            com.moloco.sdk.internal.ortb.model.T_2.values(),
            arrayOf("start", "center", "end", "left", "right"), arrayOf(null, null, null, null, null),
        )

        // Kind 28 passes only p(3) followed by two nulls. The default branch passes p(0), p(1) and
        // p(2).
        28 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.s_2(
            com.moloco.sdk.internal.p(3), null, null,
        )

        else -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.s_2(
            com.moloco.sdk.internal.p(0), com.moloco.sdk.internal.p(1), com.moloco.sdk.internal.p(2),
        )
    }
}
