// Working replacement for AndroidX's ActivityResultRegistry state and its raw-result delivery.
package component

import android.content.Intent
import resultregistry.CallbackEntry

class ComponentResultRegistry {
    val keysByRequestCode = mutableMapOf<Int, String>()
    val callbacksByKey = mutableMapOf<String, CallbackEntry>()
    val launchedKeys = mutableListOf<String>()
    val storedResults = mutableMapOf<String, Any?>()
    val pendingResults = mutableMapOf<String, Any?>()

    data class RawResult(val resultCode: Int, val data: Intent?)

    /** False when the request code has no key; else delivered to a launched callback or stored. */
    fun deliverResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val key = keysByRequestCode[requestCode] ?: return false
        val entry = callbacksByKey[key]
        val callback = entry?.callback
        if (callback != null && key in launchedKeys) {
            callback.onActivityResult(entry.contract(resultCode, data))
            launchedKeys.remove(key)
        } else {
            pendingResults.remove(key)
            storedResults[key] = RawResult(resultCode, data)
        }
        return true
    }
}
