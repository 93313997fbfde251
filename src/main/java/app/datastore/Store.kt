package app.datastore

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** What the store knows about its data. */
sealed interface StoreState

/** Initialized; the current value is [value]. */
class DataState(val value: Any?) : StoreState

/** The last read failed with [exception]; a new object per failure. */
class ReadFailureState(val exception: Throwable) : StoreState

/** Not read yet (one instance: updates compare states by identity). */
object UninitializedState : StoreState

/** A state that should never be reached. */
object InvalidState : StoreState

/** Closed; every later update fails with [exception]. */
class ClosedState(val exception: Throwable) : StoreState

/** Holds the store's current state. */
class StateHolder {
    @Volatile
    var state: StoreState = UninitializedState
    fun current(): StoreState = state
}

/** Runs writes one at a time. */
class StoreWriter {
    private val mutex = Mutex()
    suspend fun execute(block: suspend () -> Any?): Any? = mutex.withLock { block() }
}

/** A store reading its value with [read] and persisting new values with [write]. */
class StoreCore(val read: suspend () -> Any?, val write: suspend (Any?) -> Unit) {
    val stateHolder = StateHolder()
    private val writer = StoreWriter()

    fun writer(): StoreWriter = writer

    /** Reads from storage: the value becomes the data, or the failure is kept and rethrown. */
    suspend fun initialize() {
        try {
            stateHolder.state = DataState(read())
        } catch (e: Throwable) {
            stateHolder.state = ReadFailureState(e)
            throw e
        }
    }
}

/** An update: [transform] queued from [context] when the store was in [lastState]. */
class UpdateMessage(val transform: suspend (Any?) -> Any?, val lastState: StoreState, val context: CoroutineContext)

/** Transforms the current value in [context] and stores the result if it changed; returns the new value. */
class UpdateWriteBlock(
    private val store: StoreCore,
    private val context: CoroutineContext,
    private val transform: suspend (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val cur = (store.stateHolder.current() as DataState).value
        val new = withContext(context) { transform(cur) }
        if (new != cur) {
            store.write(new)
            store.stateHolder.state = DataState(new)
        }
        return new
    }
}
