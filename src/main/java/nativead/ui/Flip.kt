/*
 * Drives a card flip in half-turns and pauses it across window detach and attach.
 * FlipAttachListener and FlipRunnable share the running, pausedForResume and stage holders,
 * runnableRef (the step to repost) and delayRunnable (the pending second half). A detach clears
 * running and removes both pending steps, so no overlay swap or stage change happens off-window.
 * An attach after a pause reposts through FlipScheduler.start. The runnable reposts itself through
 * self until stage reaches 2 * repeatCount, then unregisters the listener.
 */
package nativead.ui

import android.os.Handler
import android.view.View
import flipanim.FlipScheduler
import kotlin.jvm.internal.Ref

/** Pauses the card flip on detach and resumes it on attach. */
class FlipAttachListener(
    private val running: Ref.BooleanRef,
    private val pausedForResume: Ref.BooleanRef,
    private val container: View,
    private val handler: Handler,
    private val runnableRef: Ref.ObjectRef<Runnable?>,
    private val delayMs: Long,
    private val delayRunnable: Ref.ObjectRef<Runnable?>,
) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
        if (!running.element) return
        running.element = false
        pausedForResume.element = true
        // The pending second half is removed too; otherwise it would still swap the overlays and
        // advance stage while detached.
        runnableRef.element?.let(handler::removeCallbacks)
        delayRunnable.element?.let(handler::removeCallbacks)
        // cancel leaves rotationY where it stopped; because stage was not advanced, the resumed
        // run repeats the same half-turn.
        container.animate().cancel()
    }

    override fun onViewAttachedToWindow(v: View) {
        if (pausedForResume.element) FlipScheduler.start(running, pausedForResume, container, handler, runnableRef, delayMs)
    }
}

/**
 * One half-turn of the card: the container turns to 90 degrees, the overlays swap, then it turns on to 180 (back)
 * or 0 (front). [stage] counts finished half-turns; one repeat is front -> back -> front.
 */
class FlipRunnable(
    private val repeatCount: Int,
    private val delayMs: Long,
    private val handler: Handler,
    private val container: View,
    private val front: View,
    private val back: View,
    private val attachListener: FlipAttachListener,
    private val running: Ref.BooleanRef,
    private val pivotAssigned: Ref.BooleanRef,
    private val stage: Ref.IntRef,
    private val delayRunnable: Ref.ObjectRef<Runnable?>,
    private val self: Ref.ObjectRef<Runnable?>,
) : Runnable {
    override fun run() {
        if (!running.element) return
        // Width is 0 before layout, so the pivot is set on a later run; for example, a 300x200
        // card pivots at (150, 100).
        if (!pivotAssigned.element && container.width > 0) {
            container.pivotX = container.width / 2f
            container.pivotY = container.height / 2f
            pivotAssigned.element = true
        }
        // rotationY is absolute, so from the back at 180 degrees this turns back down to 90.
        container.animate().rotationY(90f).setDuration(HALF)
        val second = Runnable {
            // An even stage means the front is showing. With repeatCount 1, stage 0 ends on the
            // back, and stage 1 ends on the front and stops.
            val toBack = stage.element % 2 == 0
            front.alpha = if (toBack) 0f else 1f
            back.alpha = if (toBack) 1f else 0f
            container.animate().rotationY(if (toBack) 180f else 0f).setDuration(HALF)
            if (++stage.element < 2 * repeatCount) {
                // The delay counts from the start of the second half, so the card rests for
                // delayMs after the 250 ms turn.
                handler.postDelayed(self.element!!, HALF + delayMs)
            } else {
                running.element = false
                container.removeOnAttachStateChangeListener(attachListener)
            }
        }
        // The second half is stored so that a detach can remove it.
        delayRunnable.element = second
        handler.postDelayed(second, HALF)
    }

    private companion object {
        const val HALF = 250L
    }
}
