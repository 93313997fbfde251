// Plain stand-ins for Moloco SDK internals (obfuscated names): keep what they are handed.
package com.moloco.sdk.internal

import com.moloco.sdk.internal.ortb.model.d0_2
import standin.Recorder

object j_2 : Recorder() {
    /** The value fed to the OpenRTB model builders. */
    val c: Any = Any()

    /** The default model, built once by the SDK's own factory (ServiceFactory kind 23). */
    val a: Lazy<Any?> = lazy(app.dispatch.ServiceFactory(23))

    fun d(model: d0_2) = rec(model)
}

class k_2(val hub: Any)

object r_2 {
    var a: Lazy<Any?> = lazyOf(null)
}

class p(val value: Int)
