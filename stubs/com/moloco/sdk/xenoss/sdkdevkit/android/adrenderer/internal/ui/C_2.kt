// Plain stand-in for Moloco's "build an HTTP client": keeps (engineFactory, configure), returns a new object.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import standin.Recorder

object C_2 : Recorder() {
    fun a(engineFactory: Any, configure: (Any?) -> Any?): Any? {
        rec(engineFactory, configure)
        return fresh()
    }
}
