// Working holders standing in for Compose's LayoutNode and node helpers; CommunicationHub is a plain Moloco stand-in.
package layout

import collection.ObjectVector
import modifier.ModifierNode

enum class LayoutState { Measuring, LayingOut, Idle }

class LayoutDelegate(var state: LayoutState = LayoutState.Idle)

class NodeChain(var head: ModifierNode? = null)

class LayoutNode(head: ModifierNode? = null) {
    var positionedObserverCount = 0
    val layoutDelegate = LayoutDelegate()
    val nodes = NodeChain(head)
    var layoutPending = false
    var measurePending = false
    var placed = true
    var isDeactivated = false
    var needsPositionedDispatch = false
    private val childNodes = ObjectVector(arrayOfNulls<LayoutNode>(16))

    fun isLayoutPending() = layoutPending
    fun isMeasurePending() = measurePending
    fun isPlaced() = placed
    fun children() = childNodes
}

/** Records each coordinates it was notified with. */
open class PositionAwareNode(kinds: Int) : ModifierNode(kinds) {
    val positions = mutableListOf<Any>()
    open fun onPositioned(coordinates: Any) { positions += coordinates }
}

open class DelegatingNode(kinds: Int, var delegate: ModifierNode? = null) : ModifierNode(kinds)

object NodeUtils {
    @JvmStatic
    fun requireCoordinator(node: ModifierNode, kind: Int): Any = checkNotNull(node.coordinator) { "no coordinator" }

    /** Removes and returns the last element; null when [stack] is null or empty. */
    @JvmStatic
    fun pop(stack: ObjectVector?): ModifierNode? {
        if (stack == null || stack.size == 0) return null
        val node = stack.content[--stack.size] as ModifierNode?
        stack.content[stack.size] = null
        return node
    }
}

class CommunicationHub
