// Plain stand-in for Flutter's platform-views channel handler: keeps its owner and kind.
package handlers

import app.multitype.StackAnimator
import channels.MethodCallHandler

class PlatformViewsHandler(@JvmField val owner: StackAnimator, @JvmField val kind: Int) : MethodCallHandler
