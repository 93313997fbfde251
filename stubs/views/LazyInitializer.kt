// Working stand-in for Compose's input-method lazy: the owner View's InputMethodManager.
package views

import android.content.Context
import android.view.View
import app.multitype.StackAnimator

class LazyInitializer(@JvmField val owner: StackAnimator, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = (owner.primary as View).context.getSystemService(Context.INPUT_METHOD_SERVICE)
}
