// Plain stand-ins (types only) for an unrecognised library's scoped callback interface and its scope type.
package functions

interface ScopedFunction {
    fun invokeCallback(scope: FunctionScope, value: Any?): Any?
}

open class FunctionScope
