// kotlinx.coroutines' CoroutineScope under the renamed type the code uses: an alias of the real one.
package scopes

typealias Scope = kotlinx.coroutines.CoroutineScope
