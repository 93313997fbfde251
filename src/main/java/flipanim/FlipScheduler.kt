package flipanim

import android.os.Handler
import android.view.View
import kotlin.jvm.internal.Ref

/** Starts the card flip once the container is attached; until then it is marked paused, to resume on attach. */
object FlipScheduler {
    fun start(
        running: Ref.BooleanRef,
        pausedForResume: Ref.BooleanRef,
        container: View,
        handler: Handler,
        runnableRef: Ref.ObjectRef<Runnable?>,
        delayMs: Long,
    ) = schedule(running, pausedForResume, container.isAttachedToWindow, handler, runnableRef, delayMs)

    /** Posts the runnable after [delayMs] unless already running or not yet made; shared with the icon stack. */
    fun schedule(
        running: Ref.BooleanRef,
        pausedForResume: Ref.BooleanRef,
        attached: Boolean,
        handler: Handler,
        runnableRef: Ref.ObjectRef<Runnable?>,
        delayMs: Long,
    ) {
        val runnable = runnableRef.element
        if (running.element || runnable == null) return
        if (!attached) {
            pausedForResume.element = true
            return
        }
        running.element = true
        pausedForResume.element = false
        handler.postDelayed(runnable, delayMs)
    }
}
