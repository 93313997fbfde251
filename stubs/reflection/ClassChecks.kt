// Working replacement for kotlinx-serialization's internal KClass.isInterface().
package reflection

import kotlin.reflect.KClass

object ClassChecks {
    fun isInterface(kc: KClass<*>) = kc.java.isInterface
}
