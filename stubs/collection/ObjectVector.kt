// Working replacement for Compose's MutableVector: a growable array keeping its component type.
package collection

@Suppress("UNCHECKED_CAST")
class ObjectVector(content: Array<out Any?>, var size: Int = 0) {
    var content: Array<Any?> = content as Array<Any?>
        private set

    fun add(element: Any?): Boolean {
        if (size == content.size) content = content.copyOf(maxOf(16, size * 2))
        content[size++] = element
        return true
    }
}
