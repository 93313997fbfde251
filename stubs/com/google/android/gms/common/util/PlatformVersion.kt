// Working replacement for play-services-basement's PlatformVersion (SDK level check).
package com.google.android.gms.common.util

import android.os.Build

object PlatformVersion {
    @JvmStatic
    fun isAtLeastO(): Boolean = Build.VERSION.SDK_INT >= 26
}
