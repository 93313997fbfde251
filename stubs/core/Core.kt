// Working stand-ins for kotlin.lazy, LazyThreadSafetyMode and NoWhenBranchMatchedException.
package core

enum class ThreadSafetyMode { SYNCHRONIZED, PUBLICATION, NONE }

object Lazies {
    @JvmStatic
    fun lazyOf(mode: ThreadSafetyMode, initializer: () -> Any?): Lazy<Any?> =
        lazy(LazyThreadSafetyMode.valueOf(mode.name), initializer)
}

class UnmatchedBranchException(val code: Int) : RuntimeException()
