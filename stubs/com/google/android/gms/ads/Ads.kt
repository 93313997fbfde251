// Plain stand-ins for Google Mobile Ads' AdValue and OnPaidEventListener.
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}
