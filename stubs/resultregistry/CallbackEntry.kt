// Working replacement for AndroidX's CallbackAndContract and ActivityResultCallback.
package resultregistry

import android.content.Intent

fun interface ResultCallback {
    fun onActivityResult(result: Any?)
}

class CallbackEntry(val callback: ResultCallback?, val contract: (Int, Intent?) -> Any?)
