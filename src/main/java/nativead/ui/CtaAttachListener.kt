package nativead.ui

import android.view.View
import ctaanim.AttachScheduler
import kotlin.jvm.internal.Ref

/** Starts the CTA pulse when the view gets attached (once, through [started]). */
class CtaAttachListener(
    private val repeatCount: Int,
    private val delayMs: Long,
    private val primary: View,
    private val targets: List<View?>,
    private val started: Ref.BooleanRef,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = AttachScheduler.start(repeatCount, delayMs, primary, targets, started)

    override fun onViewDetachedFromWindow(v: View) {}
}
