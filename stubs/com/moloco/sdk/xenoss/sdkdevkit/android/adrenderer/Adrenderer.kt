// Plain stand-ins for Moloco's ad-load listener (success / error / timeout) and creative type.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2

interface h_2 {
    fun a()
    fun b(internalError: c_2)
    fun j(timeoutError: a_2)
}

enum class n_2 { VAST, MRAID, STATIC, TEMPLATE_VAST, TEMPLATE_MRAID, TEMPLATE_STATIC }
