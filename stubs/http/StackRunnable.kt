// Working replacement for ktor-http's HeadersBuilder: multi-valued headers, names ignore case.
package http

import java.util.TreeMap

class StackRunnable {
    private val values = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)

    fun append(name: String, value: String) {
        values.getOrPut(name) { mutableListOf() } += value
    }

    fun getAll(name: String): List<String>? = values[name]
}
