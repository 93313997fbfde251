// media3's ListenerSet holder and event under the second pair of names the code uses: aliases of listeners'.
package eventlisteners

typealias EventListenerHolder = listeners.ListenerHolder
typealias EventInvoker = listeners.ListenerEvent
