// Plain stand-in for an SDK's default-request-headers helper: keeps (headers, osVersion), appends nothing.
package requests

import io.ktor.http.HeadersBuilder
import standin.Recorder

object RequestHeaders : Recorder() {
    fun appendDefaults(headers: HeadersBuilder, osVersion: String?) = rec(headers, osVersion)
}
