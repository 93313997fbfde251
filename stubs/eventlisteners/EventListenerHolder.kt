// Working replacement for media3's ListenerSet holder and event (the loop in the caller does the work).
package eventlisteners

class EventListenerHolder(val listener: Any?) {
    var released = false
    val flags = mutableSetOf<Int>()
    var pending = false
}

fun interface EventInvoker {
    fun invoke(listener: Any?)
}
