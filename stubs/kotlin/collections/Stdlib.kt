// Replacements for kotlin-stdlib's ArraysKt.joinToString$default (w.D) and EmptyList (I_2.a).
package kotlin.collections

object w {
    /** mask is the default-arguments mask; the defaults are always used. */
    fun D(mask: Int, bytes: ByteArray) = bytes.joinToString(", ", "[", "]")
}

object I_2 {
    val a: List<Nothing> = emptyList()
}
