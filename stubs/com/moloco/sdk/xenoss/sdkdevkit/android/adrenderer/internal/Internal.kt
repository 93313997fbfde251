// Plain stand-ins for Moloco's creative-type switch map (ordinal -> 1..6) and aggregated banner.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.n_2

object W_2 {
    @JvmField
    val `$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$n_2` = IntArray(n_2.entries.size) { it + 1 }
}

/** [p] is the log tag. */
class e0_2(@JvmField val p: String, @JvmField var creativeType: n_2? = null)
