// Working stand-in for the compiler's string-concatenation helper.
package strings

object StringBuilders {
    @JvmStatic
    fun startWith(s: String) = StringBuilder(s)
}
