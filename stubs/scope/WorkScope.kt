// Plain stand-in for kotlinx.coroutines' CoroutineScope (renamed); no members are called.
package scope

interface WorkScope
