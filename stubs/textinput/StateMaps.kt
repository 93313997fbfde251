// Working replacement for Flutter's text-input state helper: puts two Int values under their keys.
package textinput

object StateMaps {
    @JvmStatic
    fun putPair(firstValue: Int, map: HashMap<String, Any?>, firstKey: String, secondValue: Int, secondKey: String) {
        map[firstKey] = firstValue
        map[secondKey] = secondValue
    }
}
