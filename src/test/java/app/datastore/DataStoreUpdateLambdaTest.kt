/*
 * Tests DataStoreUpdateLambda, which applies an UpdateMessage to a StoreCore according to the
 * current state and the state seen when the update was queued. The StoreCore reads through the
 * swappable read lambda and appends every write to written. update sets the holder's state and
 * then invokes the lambda in a scope named "scope", while the message carries a context named
 * "caller", so the tests can tell which context ran the transform.
 */
package app.datastore

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

class DataStoreUpdateLambdaTest {
    private var read: () -> Any? = { 5 }
    private val written = mutableListOf<Any?>()
    private val store = StoreCore({ read() }, { written += it })

    /**
     * seen defaults to the current state, and the default transform adds 1 to an Int.
     */
    private fun update(state: StoreState, seen: StoreState = state, transform: suspend (Any?) -> Any? = { it as Int + 1 }) =
        runBlocking {
            store.stateHolder.state = state
            DataStoreUpdateLambda(store, UpdateMessage(transform, seen, CoroutineName("caller"))).invoke(CoroutineScope(CoroutineName("scope")))
        }

    private fun value() = (store.stateHolder.current() as DataState).value

    @Test
    fun dataIsTransformedAndWritten() {
        assertEquals(2, update(DataState(1)))
        assertEquals(listOf(2), written)
        assertEquals(2, value())
        // The transform runs in the caller's context; an unchanged value is not written again.
        assertEquals("caller", update(DataState(2), transform = { coroutineContext[CoroutineName]!!.name }))
        update(DataState(3), transform = { it })
        assertEquals(listOf(2, "caller"), written)
    }

    @Test
    fun seenUninitializedOrFailedStateIsInitializedThenWritten() {
        // From UninitializedState the store reads 5 first, then the transform gives 6, which is
        // written.
        assertEquals(6, update(UninitializedState))
        val failed = ReadFailureState(Exception("old"))
        read = { 7 }
        // A seen failure triggers a re-read: read returns 7, plus 1 gives 8.
        assertEquals(8, update(failed))
        assertEquals(listOf(6, 8), written)
        val e = Exception("read again")
        read = { throw e }
        // When the re-read throws, that exception propagates and becomes the new ReadFailureState,
        // and nothing is written.
        assertSame(e, assertThrows(Exception::class.java) { update(failed) })
        assertSame(e, (store.stateHolder.current() as ReadFailureState).exception)
        assertEquals(listOf(6, 8), written)
    }

    @Test
    fun newerReadFailureIsRethrown() {
        val e = Exception("newer")
        // The current failure differs from the seen UninitializedState, so its exception is
        // rethrown and no read or write happens.
        assertSame(e, assertThrows(Exception::class.java) { update(ReadFailureState(e), seen = UninitializedState) })
        assertTrue(written.isEmpty())
    }

    @Test
    fun invalidStateThrowsBugReport() {
        val e = assertThrows(IllegalStateException::class.java) { update(InvalidState) }
        assertTrue(e.message!!.startsWith("This is a bug in DataStore."))
    }

    @Test
    fun closedStateThrowsItsException() {
        val e = IllegalStateException("closed")
        // ClosedState throws its own exception instance.
        assertSame(e, assertThrows(IllegalStateException::class.java) { update(ClosedState(e)) })
    }
}
