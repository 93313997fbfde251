// Plain stand-ins for Moloco's device-info holder (a_2.a, settable) and user-agent holder (b_2 keeps what it is given).
package com.moloco.sdk.xenoss.sdkdevkit.android.core

object a_2 {
    var a: Lazy<Any?> = lazyOf(null)
}

class b_2(userAgent: String?) {
    val a: Lazy<Any?> = lazyOf(userAgent)
}
