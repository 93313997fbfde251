// Stand-in for a Flutter plugin's generated reply callback, `(Result<T>) -> Unit`.
package plugins

import outcome.Outcome

fun interface ReplyCallback {
    fun invoke(result: Outcome)
}
