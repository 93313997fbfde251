// Plain stand-in for a Moloco service type (cast target only).
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

open class d_2
