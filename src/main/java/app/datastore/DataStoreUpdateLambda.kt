package app.datastore

import kotlinx.coroutines.CoroutineScope

/**
 * Applies [update] to [store]. When the store is in a failed or missing read state that [update]
 * already saw, the store is initialized again before the write; any other failure is rethrown.
 */
class DataStoreUpdateLambda(
    val store: StoreCore,
    val update: UpdateMessage,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The state is read once, so the identity check against update.lastState and the chosen
        // branch both use the same snapshot.
        return when (val state = store.stateHolder.current()) {
            is DataState -> store.writer().execute(UpdateWriteBlock(store, update.context, update.transform, null))

            is ReadFailureState, is UninitializedState -> if (state === update.lastState) {
                // The store is initialized again only when this is the very state object the
                // update already saw (identity, not equality); a newer failure is rethrown.
                store.initialize()
                store.writer().execute(UpdateWriteBlock(store, update.context, update.transform, null))
            } else {
                throw (state as ReadFailureState).exception
            }

            is InvalidState -> throw (IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"))
            is ClosedState -> throw state.exception
        }
    }
}
