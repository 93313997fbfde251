/*
 * Runs the wrapped block, using kind to choose whether to return another call's result or Unit and
 * whether to log first.
 */
package app.dispatch

import com.moloco.sdk.internal.MolocoLogger

class CallbackInvoker(val block: Function0<Unit>, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            // Only kind 0 returns a value of its own. Every other kind falls through to return
            // Unit.
            0 -> return com.inmobi.media.d_2.b(block)
            1 -> block.invoke()
            2 -> block.invoke()
            3 -> block.invoke()
            else -> {
                // Any kind above 3 logs this message before it runs the block.
                MolocoLogger.info("AdWebViewRenderer", "Skip button shown callback triggered in MraidAdContainerScreen")
                block()
            }
        }
        return Unit
    }
}
