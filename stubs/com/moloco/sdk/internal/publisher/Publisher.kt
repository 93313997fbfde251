// Plain stand-ins for Moloco's internal show listener (error / loaded / clicked) and its provider type.
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.s_2
import com.moloco.sdk.publisher.MolocoAd

interface p0_2 {
    fun a(error: s_2)
    fun b(ad: MolocoAd)
    fun c(ad: MolocoAd)
}

interface e0_2
