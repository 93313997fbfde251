// Working stand-ins for Firebase Sessions' ApplicationInfo and a mapped flow (kotlinx.coroutines map).
package settings

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.e_2
import flow.MutableObservableState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

data class AndroidInfo(val buildVersion: String, val displayVersion: String)

data class AppInfo(val appId: String, val androidInfo: AndroidInfo)

/** Emits transform(v) for each value of [source]. */
class MappedFlow(source: MutableObservableState, transform: e_2, @JvmField val kind: Int) :
    Flow<Any?> by source.flow.map({ transform(it) })
