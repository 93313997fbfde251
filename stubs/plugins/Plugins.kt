// Replacements: ktor-client's HttpTimeout / HttpRequestRetry keys and UserAgent.Config (working); stand-ins for the
// Firebase Analytics Flutter plugin (keeps what it is handed) and an unnamed plugin part.
package plugins

object TimeoutPlugin {
    val plugin: Any = "HttpTimeout"
}

object RetryPlugin {
    val plugin: Any = "RetryFeature"
}

class UserAgentConfig {
    var agent = "Ktor http-client"
}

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
