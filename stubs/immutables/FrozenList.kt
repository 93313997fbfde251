// Working replacement for Guava's ImmutableList and its builder (non-generic), backed by a JDK list copy.
package immutables

abstract class FrozenList : AbstractList<Any?>() {
    class Builder {
        private val items = ArrayList<Any?>()
        fun add(e: Any?): Builder = apply { items.add(e) }
        fun build(): FrozenArrayList = FrozenArrayList(items.toList())
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

class FrozenArrayList(private val items: List<Any?>) : FrozenList() {
    override val size get() = items.size
    override fun get(index: Int): Any? = items[index]
}
