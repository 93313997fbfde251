/*
 * Tests NativeAdViewFactory.createNativeAdView. It inflates an ad layout, binds the ad's assets to
 * NativeAdView slots and a card copy, styles text and fills from string-keyed options, and runs
 * attach-driven animations. Options may arrive as strings, numbers or booleans, and invalid ones
 * fall back to defaults. Animations are timed with a paused Choreographer and a clock advanced in
 * 10 ms steps, and they advance only while the view is attached to the activity's window.
 */
package nativead.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.concurrent.TimeUnit
import nativead.ui.R.id.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowGradientDrawable
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NativeAdViewFactoryTest {
    init { ShadowChoreographer.setPaused(true) } // frames advance with the clock
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Idling once lets the new window finish its first frames before tests attach views.
     */
    private val host = (activity.window.decorView as ViewGroup).also { idle(50) }
    private val media = object : MediaContent {}
    private fun ad(f: NativeAd.() -> Unit = {}) =
        NativeAd("Head", "Body", "Go", "Acme", 4.5, "Play", "Free", NativeAd.Image(ColorDrawable(Color.RED)), media).apply(f)
    // Option keys minus the "nativeAd" prefix.
    private fun make(vararg o: Pair<String, Any?>, ad: NativeAd = ad()) =
        NativeAdViewFactory(activity.layoutInflater).createNativeAdView(ad, o.associate { "nativeAd${it.first}" to it.second })
    private fun <T : View> NativeAdView.at(id: Int): T = findViewById(id)!!
    private fun NativeAdView.tv(id: Int) = at<TextView>(id)
    private fun NativeAdView.txt(id: Int) = tv(id).text.toString()
    private fun vis(vararg v: View?) = v.map { it!!.visibility }
    /**
     * Returns the text size in pixels (equal to sp at the default density), the color, and the
     * typeface style, where 0 is normal and 1 bold.
     */
    private fun style(v: View?) = (v as TextView).run { listOf(textSize, currentTextColor, typeface.style) }
    /**
     * Reads the GradientDrawable background's fill and stroke through its Robolectric shadow.
     */
    private fun fill(v: View) = Shadow.extract<ShadowGradientDrawable>(v.background)
    // Small steps: a paused Choreographer runs one frame per clock advance.
    private fun idle(ms: Int) = repeat(ms / 10) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS) }

    @Test fun assetViews() {
        val ad = ad()
        val v = make(ad = ad)
        val views = v.run { listOf(headlineView, bodyView, callToActionView, advertiserView, iconView, starRatingView, storeView, priceView, mediaView) }
        val ids = listOf(ad_headline, ad_body, ad_call_to_action, ad_advertiser, ad_icon, ad_stars, ad_store, ad_price, ad_media)
        assertEquals(ids, views.map { it!!.id })
        // The card headline repeats the headline text.
        assertEquals(listOf("Head", "Body", "Go", "Acme", "Head"), (views.take(4) + v.tv(ad_card_headline)).map { (it as TextView).text.toString() })
        // The icon, stars, store and price slots stay GONE even though the ad supplies those
        // assets.
        assertEquals(List(4) { GONE }, vis(*views.subList(4, 8).toTypedArray()))
        assertSame(media, v.mediaView!!.content)
        assertSame(ad, v.boundAd)
    }

    @Test fun bodyRules() {
        val blank = make(ad = ad { body = " " })
        // A blank body keeps the body slot visible, while the card body falls back to the
        // advertiser.
        assertEquals(VISIBLE, blank.bodyView!!.visibility)
        assertEquals("Acme", blank.txt(ad_card_body))
        val none = make(ad = ad { body = null; advertiser = "" })
        // With no body and an empty advertiser, both are hidden.
        assertEquals(listOf(GONE, GONE), vis(none.bodyView, none.tv(ad_card_body)))
    }

    @Test fun ctaRules() {
        val none = make(ad = ad { callToAction = null })
        assertEquals(listOf(GONE, GONE), vis(none.callToActionView, none.tv(ad_cta)))
        val blank = make(ad = ad { callToAction = " " })
        // A blank CTA keeps the slot but hides the card label. The card label shows the text yet
        // is neither clickable nor focusable.
        assertEquals(listOf(VISIBLE, GONE), vis(blank.callToActionView, blank.tv(ad_cta)))
        val card = make().tv(ad_cta)
        assertEquals("Go", card.text.toString())
        assertFalse(card.isClickable || card.isFocusable)
    }

    @Test fun advertiserStyle() {
        assertEquals(listOf(14f, 0xFF303030.toInt(), 0), style(make().advertiserView))
        // Size may be a numeric string, weight 700 turns the text bold, and the color string is
        // trimmed before parsing.
        val o = make("AdvertiserFontSizeSp" to "18", "AdvertiserFontWeight" to 700, "AdvertiserColor" to " #FF0000 ")
        assertEquals(listOf(18f, Color.RED, 1), style(o.advertiserView))
        assertEquals(GONE, make(ad = ad { advertiser = null }).advertiserView!!.visibility)
    }

    @Config(qualifiers = "ldpi") // 1dp = 0.75px: the border is still 1px
    @Test fun pillBadge() {
        val b = make("CardFillColor" to "#00FF00").tv(ad_sponsored_badge)
        // The badge shows the advertiser over the option fill, with a 1 px black stroke and black
        // text.
        assertEquals(listOf("Acme", Color.GREEN, Color.BLACK, 1, Color.BLACK),
            listOf(b.text.toString(), fill(b).lastSetColor, fill(b).strokeColor, fill(b).strokeWidth, b.currentTextColor))
        val w = make("CardFillColor" to "bad", ad = ad { advertiser = " " }).tv(ad_sponsored_badge)
        // An unparsable fill falls back to white, and a blank advertiser gives the text
        // "Sponsored".
        assertEquals(listOf("Sponsored", Color.WHITE), listOf(w.text.toString(), fill(w).lastSetColor))
    }

    @Test fun metaRow() {
        // Present parts are joined with " • ". Blank parts are dropped, and the row hides when
        // none remain.
        assertEquals("Rating 4.5 • Play • Free", make().txt(ad_meta_info))
        assertEquals("Rating 4.5 • Free", make(ad = ad { store = " " }).txt(ad_meta_info))
        val none = make(ad = ad { starRating = null; store = null; price = "" })
        assertEquals(GONE, none.at<View>(ad_meta_row).visibility)
    }

    @Test fun textStyling() {
        val d = make()
        assertEquals(listOf(16f, Color.BLACK, 1, 13f, 0xFF555555.toInt(), 0, 14f, Color.WHITE, 1),
            d.run { style(headlineView) + style(bodyView) + style(callToActionView) })
        assertEquals(0xFF1A73E8.toInt(), fill(d.callToActionView!!).lastSetColor)
        // Weight "400" gives normal text. Size "0", weight "x" and color "bad" are ignored, so the
        // CTA keeps its defaults while its fill still changes.
        val o = make("HeadlineFontSizeSp" to 20, "HeadlineFontWeight" to "400", "BodyColor" to "#112233",
            "CtaFontSizeSp" to "0", "CtaFontWeight" to "x", "CtaColor" to "bad", "CtaFillColor" to "#AA5500")
        assertEquals(listOf(20f, Color.BLACK, 0, 13f, 0xFF112233.toInt(), 0, 14f, Color.WHITE, 1),
            o.run { style(headlineView) + style(bodyView) + style(callToActionView) })
        assertEquals(0xFFAA5500.toInt(), fill(o.callToActionView!!).lastSetColor)
    }

    @Test fun ctaPulse() {
        val v = make("CtaEnabled" to "TRUE", "CtaRepeatCount" to 2, "CtaDelaySeconds" to 0)
        val cta = v.callToActionView!!
        // Nothing runs before the view is attached.
        idle(1300)
        assertEquals(1f, cta.scaleX)
        host.addView(v)
        // Even with a zero delay, the scale holds at 1 for the first 950 ms after attach. It rises
        // by 1250 ms on both CTA views and is back at rest once the two repeats end.
        idle(950)
        assertEquals(1f, cta.scaleX)
        idle(300)
        assertTrue(cta.scaleX > 1f && v.tv(ad_cta).scaleX > 1f)
        idle(1000)
        assertTrue(cta.scaleX > 1f)
        idle(1000)
        assertEquals(1f, cta.scaleX)
    }

    @Test fun cardFlip() {
        val v = make("FlipEnabled" to true, "FlipRepeatCount" to 1, "FlipDelaySeconds" to 1)
        val (box, front, back) = listOf(ad_flip_container, ad_content_front, ad_content_back).map { v.at<View>(it) }
        fun state() = listOf(box.rotationY, front.alpha, back.alpha)
        host.addView(v)
        idle(1200)
        host.removeView(v)
        idle(5000)
        // The flip, due at 1 s, was under way at detach and stays frozen mid-turn through 5 s
        // detached.
        assertTrue(box.rotationY in 1f..89f && front.alpha == 1f)
        host.addView(v)
        // After reattaching, the flip completes the half turn and shows the back; then one repeat
        // turns it back to the front.
        idle(1800)
        assertEquals(listOf(180f, 0f, 1f), state())
        idle(1600)
        assertEquals(listOf(0f, 1f, 0f), state())
    }

    @Test fun iconCopies() {
        val v = make("IconEnabled" to true)
        val (a, b) = listOf(ad_icon_front, ad_icon_back).map { v.at<ViewGroup>(it).run { getChildAt(childCount - 1) as ImageView } }
        // Each side gets its own ImageView with a separate drawable instance.
        assertTrue(a.drawable is ColorDrawable && b.drawable is ColorDrawable && a.drawable !== b.drawable)
        assertEquals(0, make().at<ViewGroup>(ad_icon_front).childCount)
        // No icon copies are added without IconEnabled or without an icon.
        assertEquals(0, make("IconEnabled" to true, ad = ad { icon = null }).at<ViewGroup>(ad_icon_front).childCount)
    }

    @Test fun iconStack() {
        val v = make("IconEnabled" to true, "StackEnabled" to true, "StackRepeatCount" to 2, "StackDelaySeconds" to 1)
        val icon = v.at<ViewGroup>(ad_icon_front).getChildAt(0)
        host.addView(v)
        idle(1250)
        // One second after attach, the icon is scaled up and lifted.
        assertTrue(icon.scaleX > 1f && icon.translationY < 0f)
        host.removeView(v)
        idle(5000)
        host.addView(v)
        idle(2250) // settles at 1 s, lifts again at 2 s
        assertTrue(icon.scaleX > 1f)
        idle(3000)
        // After the two repeats the icon rests at scale 1 with no offset.
        assertEquals(listOf(1f, 0f), listOf(icon.scaleX, icon.translationY))
    }

    @Test fun rootDetach() {
        val v = make()
        host.addView(v)
        val cta = v.callToActionView!!.apply { scaleX = 2f; translationY = 5f; rotationY = 30f }
        host.removeView(v)
        // Detaching resets scale and translation but keeps rotationY.
        assertEquals(listOf(1f, 0f, 30f), listOf(cta.scaleX, cta.translationY, cta.rotationY))
    }
}
