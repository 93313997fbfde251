// Plain stand-in for Moloco's web-view ad: its communication hub and renderer.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.i_2
import layout.CommunicationHub

class c_2(@JvmField val b: CommunicationHub, @JvmField val c: i_2)
