package viewattach

import android.view.View
import android.view.ViewGroup

/**
 * Attach listener by kind; kind 3 = a native-ad root: on detach it stops every animation below it and puts scale
 * and translation back (rotation and alpha stay: the card flip resumes itself). Other kinds do nothing.
 */
class ViewAttachListener(private val view: View, private val kind: Int) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        if (kind == 3) reset(view)
    }

    private fun reset(v: View) {
        v.animate().cancel()
        v.scaleX = 1f
        v.scaleY = 1f
        v.translationX = 0f
        v.translationY = 0f
        if (v is ViewGroup) for (i in 0 until v.childCount) reset(v.getChildAt(i))
    }
}
