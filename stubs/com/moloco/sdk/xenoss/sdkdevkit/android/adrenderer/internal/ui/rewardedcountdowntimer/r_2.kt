// Working replacement for the sign-in plugin's failure reply helper: the error goes to the callback as a value.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer

import outcome.Outcome
import plugins.ReplyCallback
import signin.AuthorizationError

object r_2 {
    @JvmStatic
    fun q(callback: ReplyCallback, error: AuthorizationError) = callback.invoke(Outcome(error))
}
