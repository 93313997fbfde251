// Plain stand-in for a Moloco OpenRTB service (obfuscated name); keeps its value.
package com.moloco.sdk.internal.ortb

class b_2(val value: Any?)
