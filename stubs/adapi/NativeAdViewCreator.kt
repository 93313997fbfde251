// Plain stand-in for the Google Mobile Ads Flutter plugin's native-ad factory interface.
package adapi

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

interface NativeAdViewCreator {
    fun createNativeAdView(nativeAd: NativeAd, attributes: Map<String, Any?>?): NativeAdView
}
