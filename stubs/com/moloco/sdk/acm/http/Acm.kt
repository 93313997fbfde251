// Plain stand-ins for Moloco's ACM http holder (b_2: httpClient a, apiUrl b; unset = null) and client (g_2).
package com.moloco.sdk.acm.http

object b_2 {
    var a: Any? = null
    var b: String? = null
}

class g_2(val httpClient: Any, val apiUrl: String)
