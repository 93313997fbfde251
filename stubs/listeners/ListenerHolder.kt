// Working replacement for media3's ListenerSet holder and event (the loop in the caller does the work).
package listeners

class ListenerHolder(val listener: Any?) {
    var released = false
    val flags = mutableSetOf<Int>()
    var pending = false
}

fun interface ListenerEvent {
    fun invoke(listener: Any?)
}
