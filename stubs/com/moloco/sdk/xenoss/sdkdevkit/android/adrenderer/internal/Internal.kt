// Plain stand-ins for Moloco's creative-type switch map (n_2 ordinal -> 1..6, in declaration order) and aggregated banner.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.n_2

object W_2 {
    @JvmField
    val `$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$n_2` = intArrayOf(1, 2, 3, 4, 5, 6)
}

/** [p] is the log tag. */
class e0_2(@JvmField val p: String, @JvmField var creativeType: n_2? = null)
