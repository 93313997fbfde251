// Plain stand-in for Firebase Crashlytics: keeps the collection flag; failWith makes the setter throw.
package crash

class CrashReporter {
    var collectionEnabled: Boolean? = null
    var failWith: Exception? = null

    fun setCollectionEnabled(enabled: Boolean) {
        failWith?.let { throw it }
        collectionEnabled = enabled
    }

    companion object {
        private val instance = CrashReporter()
        fun getInstance() = instance
    }
}
