// Working replacement for compose-runtime's Snapshot type and its global lock and write observers.
package snapshots

abstract class Snapshot

object Snapshots {
    val lock = Any()
    val observers = mutableListOf<(Any?) -> Any?>()
}
