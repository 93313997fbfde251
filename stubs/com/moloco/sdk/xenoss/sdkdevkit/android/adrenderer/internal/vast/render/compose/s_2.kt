// Plain stand-in for Moloco's VAST renderer slots; keeps the three values.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import com.moloco.sdk.internal.p

class s_2(val a: p?, val b: p?, val c: p?)
