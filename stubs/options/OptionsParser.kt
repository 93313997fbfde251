// Working replacement for ktor-utils' String.caseInsensitive().
package options

import maps.CaseInsensitiveKey

object OptionsParser {
    fun caseInsensitive(s: String) = CaseInsensitiveKey(s)
}
