// Stand-in for kotlin.Result as a Flutter plugin's generated API hands it to a reply (its constructor is not public).
package outcome

/** A successful outcome holding [value]; equal when the values are equal. */
data class Outcome(val value: Any?)
