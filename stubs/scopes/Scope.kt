// Plain stand-in (interface) for kotlinx.coroutines' CoroutineScope under a renamed type.
package scopes

import kotlinx.coroutines.CoroutineScope

interface Scope : CoroutineScope
