// Plain stand-in for sentry-android-core's DeviceInfoUtil (b is a synthetic accessor): keeps the arguments.
package io.sentry.android.core

import io.sentry.protocol.Device
import standin.Recorder

class DeviceInfoUtil {
    companion object : Recorder() {
        fun b(util: DeviceInfoUtil, device: Device?, flag: Boolean) = rec(util, device, flag)
    }
}
