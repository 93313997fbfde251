// Working replacement for kotlinx-serialization's `nullable` builtin.
package builtins

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

object FlipScheduler {
    @Suppress("UNCHECKED_CAST")
    fun nullable(serializer: KSerializer<*>): KSerializer<*> = (serializer as KSerializer<Any>).nullable
}
