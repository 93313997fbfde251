/*
 * Bundles many unrelated single-argument callbacks into one function object, with the branch fixed
 * by mode at construction. Each branch casts its input to the type it expects, so a wrong type
 * throws ClassCastException. Each branch then returns either a computed value or Unit. The
 * branches cover TLS packet writing, serializer lookup, map entry and key conversion, JSON
 * descriptor and string building, snapshot observer dispatch, HTTP client setup and UI semantics
 * tagging. Any mode outside 0 to 28 falls through to the else branch.
 */
package tls

import android.content.Context
import android.os.Build
import client.ClientConfig
import com.moloco.sdk.internal.ortb.model.d0_2
import descriptors.DescriptorBuilder
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgentConfig
import io.ktor.http.HeadersBuilder
import io.ktor.utils.io.core.remaining
import io.ktor.utils.io.core.writePacket
import app.dispatch.ServiceFactory
import json.DeferredDescriptor
import jsonwriter.JsonStrings
import kotlin.reflect.KClass
import kotlinx.io.Buffer
import kotlinx.io.Sink
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializerOrNull
import maps.CaseInsensitiveKey
import maps.MapEntry
import maps.caseInsensitive
import net.consentmanager.cm_sdk_android_v3.CMPConsentModel
import net.consentmanager.cm_sdk_android_v3.CMPManager
import net.consentmanager.cm_sdk_android_v3.CMPUrlBuilder
import net.consentmanager.cm_sdk_android_v3.WebViewManager
import network.RequestFactory
import preferences.PreferenceKey
import reflection.ClassChecks
import requests.RequestHeaders
import semantics.SemanticsReceiver
import semantics.SemanticsSetters
import snapshots.Snapshot
import snapshots.Snapshots

@OptIn(InternalSerializationApi::class)
class ActionFunction(val mode: Int) : (Any?) -> Any? {

    /**
     * The owner argument is not stored; this constructor always selects mode 27, the default
     * request header branch.
     */
    constructor(owner: RequestFactory) : this(27)

    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> {
                val packet = input as Sink
                // An empty certificate chain: a 24-bit length prefix and no entries.
                val chain = Buffer()
                val length = chain.remaining.toInt()
                // The 24-bit length is split into its top byte and its low 16 bits, so 0x012345
                // would write 0x01 and then 0x2345. Here the chain is empty, so three zero bytes
                // are written and no entries follow.
                packet.writeByte((length ushr 16 and 0xff).toByte())
                packet.writeShort((length and 0xffff).toShort())
                packet.writePacket(chain)
                Unit
            }
            1 -> {
                input as Sink
                Unit
            }
            2 -> {
                input as Context
                emptyList<Any>()
            }
            3 -> {
                val kc = input as KClass<*>
                // Falls back to PolymorphicSerializer only for interfaces; other classes with no
                // serializer yield null.
                val serializer: KSerializer<*>? = kc.serializerOrNull()
                    ?: if (ClassChecks.isInterface(kc)) PolymorphicSerializer(kc) else null
                serializer
            }
            4 -> {
                val kc = input as KClass<*>
                // Uses the same lookup as mode 3, then wraps a found serializer so it also accepts
                // null. A class with no serializer still yields plain null, not a nullable
                // wrapper.
                val serializer: KSerializer<*>? = kc.serializerOrNull()
                    ?: if (ClassChecks.isInterface(kc)) PolymorphicSerializer(kc) else null
                @Suppress("UNCHECKED_CAST")
                if (serializer != null) (serializer as KSerializer<Any>).nullable else null
            }
            5 -> {
                val entry = input as Map.Entry<*, *>
                val value = entry.value
                // A ByteArray is joined explicitly because its toString would not show its
                // contents. For example, bytes 1 and 2 print as [1, 2], giving a
                // two-space-indented line "  name = [1, 2]".
                val text = if (value is ByteArray) value.joinToString(", ", "[", "]") else entry.value.toString()
                "  ${(entry.key as PreferenceKey).name} = $text"
            }
            6 -> {
                val entry = input as Map.Entry<*, *>
                // Unwraps a case-insensitive key back to its content and keeps the value. Mode 7
                // does the reverse, and modes 8 and 9 do the same for bare keys.
                MapEntry((entry.key as CaseInsensitiveKey).content, entry.value)
            }
            7 -> {
                val entry = input as Map.Entry<*, *>
                MapEntry((entry.key as String).caseInsensitive(), entry.value)
            }
            8 -> (input as CaseInsensitiveKey).content
            9 -> (input as String).caseInsensitive()
            10 -> {
                input as DescriptorBuilder
                Unit
            }
            11 -> {
                input as DescriptorBuilder
                Unit
            }
            12 -> {
                val builder = input as DescriptorBuilder
                // Registers the five JsonElement subtypes by name. Each is wrapped in a
                // DeferredDescriptor over a ServiceFactory instead of being built here.
                DescriptorBuilder.element(builder, "JsonPrimitive", DeferredDescriptor(ServiceFactory(5)))
                DescriptorBuilder.element(builder, "JsonNull", DeferredDescriptor(ServiceFactory(6)))
                DescriptorBuilder.element(builder, "JsonLiteral", DeferredDescriptor(ServiceFactory(7)))
                DescriptorBuilder.element(builder, "JsonObject", DeferredDescriptor(ServiceFactory(8)))
                DescriptorBuilder.element(builder, "JsonArray", DeferredDescriptor(ServiceFactory(9)))
                Unit
            }
            13 -> {
                val entry = input as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonElement
                val builder = StringBuilder()
                // Builds one object member as the key passed through JsonStrings.printQuoted, then
                // a colon, then the value's own toString. For example, key a with a JSON number 1
                // gives the printed key followed by :1.
                JsonStrings.printQuoted(key, builder)
                builder.append(':').append(value).toString()
            }
            // Identity branch: returns the input unchanged.
            14 -> input
            15 -> {
                // Observers run while Snapshots.lock is held, so any other code synchronizing on
                // that lock waits until every observer has run. The size is read once before the
                // loop.
                synchronized(Snapshots.lock) {
                    val observers = Snapshots.observers
                    val size = observers.size
                    for (index in 0 until size) {
                        observers[index].invoke(input)
                    }
                }
                Unit
            }
            16 -> {
                input as Snapshot
                Unit
            }
            17 -> CMPConsentModel.a(input as JsonBuilder?)
            18 -> CMPManager.j(input as Boolean?)
            19 -> CMPUrlBuilder.a(input as Pair<*, *>?)
            20 -> WebViewManager.b(input as JsonBuilder?)
            21 -> {
                val config = input as ClientConfig
                // HttpTimeout and HttpRequestRetry each receive their own h_2(24) instance as
                // their configuration block.
                config.install(HttpTimeout, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.h_2(24))
                config.install(HttpRequestRetry, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.h_2(24))
                Unit
            }
            22 -> {
                val config = input as UserAgentConfig
                // The agent string comes from nested value holders. Each cast throws
                // ClassCastException if a holder yields a different type.
                val value = (com.moloco.sdk.xenoss.sdkdevkit.android.core.a_2.a.value as com.moloco.sdk.xenoss.sdkdevkit.android.core.b_2).a
                    .value as String
                config.agent = value
                Unit
            }
            23 -> {
                val model = input as d0_2?
                if (model != null) com.moloco.sdk.internal.j_2.d(model)
                else com.moloco.sdk.internal.j_2.d(com.moloco.sdk.internal.j_2.a.value as d0_2)
            }
            24 -> {
                val model = input as d0_2?
                if (model != null) com.moloco.sdk.internal.j_2.d(model)
                else com.moloco.sdk.internal.j_2.d(com.moloco.sdk.internal.j_2.a.value as d0_2)
            }
            25 -> {
                val receiver = input as SemanticsReceiver
                // The same string serves as both test tag and content description; mode 28 does
                // the same for the watermark.
                SemanticsSetters.testTag(receiver, "playback_control_button")
                SemanticsSetters.contentDescription(receiver, "playback_control_button")
                Unit
            }
            26 -> {
                val builder = input as JsonBuilder
                // Lenient parsing plus ignoring unknown keys lets decoding accept relaxed syntax
                // and extra fields instead of failing.
                builder.isLenient = true
                builder.ignoreUnknownKeys = true
                Unit
            }
            27 -> {
                val headers = input as HeadersBuilder
                // Reads the device OS release at call time, so each header build uses the current
                // value.
                val release = Build.VERSION.RELEASE
                RequestHeaders.appendDefaults(headers, release)
                Unit
            }
            28 -> {
                val receiver = input as SemanticsReceiver
                SemanticsSetters.testTag(receiver, "Watermark Overlay")
                SemanticsSetters.contentDescription(receiver, "Watermark Overlay")
                Unit
            }
            else -> {
                input as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                Unit
            }
        }
    }
}
