// Plain stand-in for a Moloco plugin-configure callback: keeps its kind and each config it is given.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

class h_2(val kind: Int) : (Any?) -> Any? {
    val calls = mutableListOf<Any?>()
    override fun invoke(config: Any?): Any? {
        calls += config
        return Unit
    }
}
