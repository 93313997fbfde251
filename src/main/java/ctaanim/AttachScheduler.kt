package ctaanim

import android.os.Handler
import android.os.Looper
import android.view.View
import kotlin.jvm.internal.Ref

/** The CTA pulse: [start] once, then run i of repeatCount at i * delayMs. */
object AttachScheduler {
    fun start(repeatCount: Int, delayMs: Long, primary: View, targets: List<View?>, started: Ref.BooleanRef) {
        if (started.element) return
        started.element = true
        val handler = Handler(Looper.getMainLooper())
        for (i in 1..repeatCount) {
            // A run while the primary is detached is skipped but still counted.
            handler.postDelayed({ if (primary.isAttachedToWindow) targets.forEach { it?.let(::pulse) } }, i * delayMs)
        }
    }

    private fun pulse(v: View) {
        v.animate().cancel()
        v.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200)
            .withEndAction { v.animate().scaleX(1f).scaleY(1f).setDuration(200) }
    }
}
