// Plain stand-in for the google_mobile_ads plugin's ad manager: keeps its ads and every event sent to Dart.
package androidx.work

import ads.AdInstance

class F_2 {
    @JvmField val b = HashMap<Int, AdInstance>()
    val sent = mutableListOf<Map<String, Any?>>()

    fun Q(event: Map<String, Any?>) { sent += event }
}
