package com.vungle.ads

import com.vungle.ads.internal.protos.Sdk.SDKError

/** Carries the reason, and the message exactly as the subclass built it. */
open class VungleException(val reason: SDKError.Reason, message: String?) : Exception(message)
