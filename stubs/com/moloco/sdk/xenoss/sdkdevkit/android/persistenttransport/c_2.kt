// Plain stand-in (type only) for Moloco's HTTP client.
package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport

interface c_2
