// Plain stand-ins for Moloco's playlist display-state source and its "nothing displayed" value.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import kotlinx.coroutines.flow.StateFlow

interface g_2 {
    fun l(): StateFlow<Any?>
}

enum class e_2 { a }
