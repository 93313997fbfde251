// Working stand-in for Moloco's KClass-to-Class helper.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils

import kotlin.reflect.KClass

object b_2 {
    @JvmStatic
    fun t(key: KClass<*>): Class<*> = key.java
}
