// Working replacements for StateFlow, MutableStateFlow, SharingStarted and stateIn, over kotlinx.coroutines.
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.CoroutineScope

interface ObservableState {
    val flow: StateFlow<Any?>
    val value: Any? get() = flow.value
}

interface ReadOnlyObservableState : ObservableState

interface MutableObservableState : ObservableState {
    override val flow: MutableStateFlow<Any?>
    override var value: Any?
        get() = flow.value
        set(v) { flow.value = v }
}

class SharingMode(val started: SharingStarted) {
    companion object { @JvmField val eagerly = SharingMode(SharingStarted.Eagerly) }
}

object Flows {
    /** Collects [flow] in [scope] as [started] says, mirroring its last value. */
    @JvmStatic
    fun stateIn(flow: Flow<Any?>, scope: CoroutineScope, started: SharingMode, initialValue: Any?): ObservableState =
        object : ReadOnlyObservableState {
            override val flow = flow.stateIn(scope, started.started, initialValue)
        }

    @JvmStatic
    fun mutableStateOf(value: Any?): MutableObservableState =
        object : MutableObservableState { override val flow = MutableStateFlow(value) }
}
