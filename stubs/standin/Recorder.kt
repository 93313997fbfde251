// Helper for the plain stand-ins below (stands for no library): keeps each call's arguments, invents no data.
package standin

open class Recorder {
    val calls = mutableListOf<List<Any?>>()
    var lastReturned: Any? = null

    fun rec(vararg args: Any?): Any? {
        calls += args.toList()
        return Unit
    }

    /** A new object per call, kept as [lastReturned]. */
    fun fresh(): Any = Any().also { lastReturned = it }
}
