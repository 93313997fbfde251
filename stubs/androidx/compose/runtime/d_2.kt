// Working stand-in for Compose runtime's mutableStateOf, backed by flow.MutableObservableState.
package androidx.compose.runtime

import flow.Flows

object d_2 {
    @JvmStatic
    fun g(value: Any?): Any = Flows.mutableStateOf(value)
}
