// Working holder standing in for Compose's Modifier.Node.
package modifier

open class ModifierNode(var kinds: Int = 0, var aggregateKinds: Int = kinds) {
    var child: ModifierNode? = null
    var coordinator: Any? = null
}
