// kotlinx.coroutines' CoroutineScope under the renamed type the code uses: an alias of the real one.
package scope

typealias WorkScope = kotlinx.coroutines.CoroutineScope
