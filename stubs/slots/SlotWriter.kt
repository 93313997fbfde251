// Working stand-in for Compose's SlotWriter: groups[g] is the index in slots where group g's data starts.
package slots

class SlotWriter(@JvmField val groups: IntArray, @JvmField val slots: Array<Any?>, var currentGroup: Int = -1) {
    fun dataIndex(group: Int, groups: IntArray) = groups[group]
    fun dataEnd(group: Int) = if (group + 1 < groups.size) groups[group + 1] else slots.size
}
