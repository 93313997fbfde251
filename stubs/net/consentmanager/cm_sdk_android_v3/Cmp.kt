// Plain stand-ins for the consentmanager CMP SDK v3 (obfuscated statics): keep what they are handed, return Unit,
// or a new object kept as lastReturned.
package net.consentmanager.cm_sdk_android_v3

import kotlinx.serialization.json.JsonBuilder
import standin.Recorder

object CMPConsentModel : Recorder() {
    fun a(b: JsonBuilder?) = rec(b)
}

object CMPManager : Recorder() {
    fun j(v: Boolean?) = rec(v)
}

object CMPUrlBuilder : Recorder() {
    fun a(p: Pair<*, *>?) = rec(p)
}

object WebViewManager : Recorder() {
    fun b(b: JsonBuilder?) = rec(b)
    fun d(): Any? = fresh()
}

object ConsentModeStatus : Recorder() {
    fun a(): Any? = fresh()
}

object ConsentType : Recorder() {
    fun a(): Any? = fresh()
}

object MetadataValue : Recorder() {
    fun a(): Any? = fresh()
}
