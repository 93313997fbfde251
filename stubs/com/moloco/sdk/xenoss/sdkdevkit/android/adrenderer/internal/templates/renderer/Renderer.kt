// Plain stand-ins for Moloco's web-view renderer (its scope) and its playlist-collection block.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer

import kotlinx.coroutines.CoroutineScope
import layout.CommunicationHub
import kotlin.coroutines.Continuation

class i_2(@JvmField val d: CoroutineScope) {
    /** The hubs whose playlist events a collection block started for. */
    val collecting = mutableListOf<CommunicationHub>()
}

class h_2(val renderer: i_2, val hub: CommunicationHub, val completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { renderer.collecting += hub }
}
