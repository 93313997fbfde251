// The host's part (as the Google Mobile Ads plugin does it): run with `mvn -B test -Dtest=NativeAdExample`.
package example

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import nativead.ui.NativeAdViewFactory
import nativead.ui.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The Robolectric runner supplies the Android framework, so real views can be inflated and
 * inspected on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class NativeAdExample {
    @Test
    fun showTwoAds() {
        // setup() takes the bare Activity through its lifecycle, which yields a working layout
        // inflater for the factory.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val factory = NativeAdViewFactory(activity.layoutInflater)
        // The second ad exercises the fallback paths: a null body, rating and price, a
        // whitespace-only advertiser, and a fill string that Color.parseColor rejects.
        val ads = listOf(
            NativeAd("Fresh Recipes", "Cook something new tonight", "Install", "Kitchen Co", 4.5, "Google Play", "Free")
                to mapOf("nativeAdCardFillColor" to "#FFF3E0"),
            NativeAd("Weather Now", null, "Open", " ", null, "Google Play", null)
                to mapOf("nativeAdCardFillColor" to "not-a-colour"),
        )
        // Each label is paired with a view id, and every id must resolve to a TextView because the
        // loop dereferences the lookup with !!.
        val parts = listOf(
            "badge" to R.id.ad_sponsored_badge, "headline" to R.id.ad_headline, "body" to R.id.ad_body,
            "advertiser" to R.id.ad_advertiser, "cta" to R.id.ad_call_to_action, "card body" to R.id.ad_card_body,
            "meta" to R.id.ad_meta_info, "card cta" to R.id.ad_cta,
        )
        for ((ad, attributes) in ads) {
            val view = factory.createNativeAdView(ad, attributes)
            println("--- ${ad.headline} $attributes")
            for ((name, id) in parts) {
                val text = view.findViewById<TextView>(id)!!
                // Any visibility other than VISIBLE, whether INVISIBLE or GONE, is reported as
                // hidden.
                val shown = if (text.visibility == View.VISIBLE) "shown" else "hidden"
                println("%-11s %-7s \"%s\"".format(name, shown, text.text))
            }
            // The badge background must be a GradientDrawable with a colour set, or color is null
            // and !! throws; for example, an opaque #FFF3E0 prints as #FFFFF3E0.
            val fill = (view.findViewById<View>(R.id.ad_sponsored_badge)!!.background as GradientDrawable).color!!.defaultColor
            println("badge fill  #%08X".format(fill))
        }
    }
}
