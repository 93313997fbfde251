// Stand-ins for the Firebase Analytics Flutter plugin (keeps what it is handed) and an unnamed plugin part.
package plugins

data class PluginPart(val index: Int)

class AnalyticsPlugin {
    var analytics: AnalyticsHandle? = null
}

/** Stands for FirebaseAnalytics; [a] for its client. */
class AnalyticsHandle(val a: AnalyticsCore)

class AnalyticsCore {
    var collectionEnabled: Boolean? = null
    var failWith: Exception? = null

    fun zzq(enabled: Boolean) {
        failWith?.let { throw it }
        collectionEnabled = enabled
    }
}
