// Plain stand-in for an SDK's default-request-headers helper: keeps (headers, osVersion), appends nothing.
package requests

import http.StackRunnable
import standin.Recorder

object RequestHeaders : Recorder() {
    fun appendDefaults(headers: StackRunnable, osVersion: String?) = rec(headers, osVersion)
}
