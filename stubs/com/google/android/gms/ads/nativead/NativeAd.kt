// Plain stand-ins for the Google Mobile Ads SDK's native ad, its media view and ad view: they keep what they are given.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

open class NativeAd(
    var headline: String? = null,
    var body: String? = null,
    var callToAction: String? = null,
    var advertiser: String? = null,
    var starRating: Double? = null,
    var store: String? = null,
    var price: String? = null,
    var icon: Image? = null,
    var mediaContent: MediaContent? = null,
) {
    open class Image(val drawable: Drawable?)
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var content: MediaContent? = null
        private set

    /**
     * Only stores the content here; the SDK's MediaView also displays it.
     */
    fun setMediaContent(mediaContent: MediaContent?) {
        content = mediaContent
    }
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var starRatingView: View? = null
    var storeView: View? = null
    var priceView: View? = null
    var advertiserView: View? = null
    var boundAd: NativeAd? = null
        private set

    /**
     * Only stores the ad here; in the Mobile Ads SDK this call also binds the ad to the view for
     * tracking.
     */
    fun setNativeAd(ad: NativeAd) {
        boundAd = ad
    }
}
