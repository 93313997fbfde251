// Working replacement for kotlinx.coroutines' launch$default: starts a block in a scope.
package jobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import scopes.Scope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object MutableRef {
    /** Bit 1 of [defaultsMask] defaults [context], bit 2 defaults [start]. */
    @JvmStatic
    fun launch(
        scope: Scope, context: CoroutineContext?, start: Any?, block: suspend (CoroutineScope) -> Unit, defaultsMask: Int
    ): Job = scope.launch(
        if (defaultsMask and 1 != 0) EmptyCoroutineContext else context!!,
        if (defaultsMask and 2 != 0) CoroutineStart.DEFAULT else start as CoroutineStart
    ) { block(this) }
}
