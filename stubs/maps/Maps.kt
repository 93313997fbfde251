// Working replacements for ktor-utils' CaseInsensitiveString, String.caseInsensitive() and map Entry.
package maps

class CaseInsensitiveKey(val content: String) {
    private val hash = content.lowercase().hashCode()
    override fun equals(other: Any?) = other is CaseInsensitiveKey && other.content.equals(content, ignoreCase = true)
    override fun hashCode() = hash
    override fun toString() = content
}

fun String.caseInsensitive() = CaseInsensitiveKey(this)

data class MapEntry<K, V>(override val key: K, override val value: V) : Map.Entry<K, V>
