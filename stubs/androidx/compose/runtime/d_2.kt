// Working stand-in for Compose runtime's mutableStateOf, backed by kotlinx.coroutines' MutableStateFlow.
package androidx.compose.runtime

import kotlinx.coroutines.flow.MutableStateFlow

object d_2 {
    @JvmStatic
    fun g(value: Any?): Any = MutableStateFlow(value)
}
