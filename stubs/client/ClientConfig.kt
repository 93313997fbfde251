// Working replacement for ktor-client's HttpClientConfig: installed plugins in order, one entry per key.
package client

class ClientConfig {
    val plugins = LinkedHashMap<Any, (Any?) -> Any?>()

    fun install(plugin: Any, configure: (Any?) -> Any?) {
        plugins[plugin] = configure
    }
}
