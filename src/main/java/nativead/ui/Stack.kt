package nativead.ui

import android.os.Handler
import android.view.View
import android.widget.ImageView
import flipanim.FlipScheduler
import kotlin.jvm.internal.Ref

/** Starts the icon stack animation once an icon is attached; until then it is marked paused. */
object StackAnimator {
    fun start(
        running: Ref.BooleanRef,
        pausedForResume: Ref.BooleanRef,
        icons: List<ImageView>,
        handler: Handler,
        runnableRef: Ref.ObjectRef<Runnable?>,
        delayMs: Long,
    ) = FlipScheduler.schedule(running, pausedForResume, icons.any { it.isAttachedToWindow }, handler, runnableRef, delayMs)
}

/** Pauses the icon stack when an icon is detached and resumes it on attach; one instance on every icon. */
class StackAttachListener(
    private val running: Ref.BooleanRef,
    private val pausedForResume: Ref.BooleanRef,
    private val icons: List<ImageView>,
    private val handler: Handler,
    private val runnableRef: Ref.ObjectRef<Runnable?>,
    private val delayMs: Long,
) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
        if (!running.element) return
        running.element = false
        pausedForResume.element = true
        runnableRef.element?.let(handler::removeCallbacks)
        icons.forEach { it.animate().cancel() }
    }

    override fun onViewAttachedToWindow(v: View) {
        if (pausedForResume.element) StackAnimator.start(running, pausedForResume, icons, handler, runnableRef, delayMs)
    }
}

/** Lift and settle, all icons together: even stages lift (settle 400 ms later), odd ones settle (next lift after delayMs). */
class StackRunnable(
    private val running: Ref.BooleanRef,
    private val icons: List<ImageView>,
    private val handler: Handler,
    private val stage: Ref.IntRef,
    private val repeatCount: Int,
    private val self: Ref.ObjectRef<Runnable?>,
    private val delayMs: Long,
    private val attachListener: StackAttachListener,
) : Runnable {
    override fun run() {
        if (!running.element) return
        val lift = stage.element++ % 2 == 0
        val scale = if (lift) 1.15f else 1f
        icons.forEach {
            val dy = if (lift) -4f * it.resources.displayMetrics.density else 0f
            it.animate().scaleX(scale).scaleY(scale).translationY(dy).setDuration(200)
        }
        when {
            lift -> handler.postDelayed(self.element!!, 400)
            stage.element < 2 * repeatCount -> handler.postDelayed(self.element!!, delayMs)
            else -> {
                running.element = false
                icons.forEach { it.removeOnAttachStateChangeListener(attachListener) }
            }
        }
    }
}
