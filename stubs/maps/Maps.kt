// Working replacements for ktor-utils' CaseInsensitiveString and map Entry.
package maps

class CaseInsensitiveKey(val content: String) {
    private val hash = content.lowercase().hashCode()
    override fun equals(other: Any?) = other is CaseInsensitiveKey && other.content.equals(content, ignoreCase = true)
    override fun hashCode() = hash
    override fun toString() = content
}

data class MapEntry<K, V>(override val key: K, override val value: V) : Map.Entry<K, V>
