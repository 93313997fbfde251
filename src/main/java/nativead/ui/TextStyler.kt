package nativead.ui

import adoptions.color
import android.graphics.drawable.GradientDrawable
import android.support.v4.media.session.b_2
import android.view.View
import android.widget.TextView

/** Card and button backgrounds; corner radii in dp as the caller gives them. */
object TextStyler {
    /** The card: `nativeAdCardFillColor` (white when missing or malformed). */
    fun applyBaseStyle(root: View, attrs: Map<String, Any?>, defaultCornerRadiusDp: Float) {
        root.background = rounded(root, attrs.color("nativeAdCardFillColor", "#FFFFFF"), defaultCornerRadiusDp)
    }

    /** A rounded button: `nativeAdCtaFillColor` (blue when missing or malformed), text from the `nativeAdCta*` options. */
    fun applyButtonStyle(button: TextView, attrs: Map<String, Any?>, defaultCornerRadiusDp: Int) {
        button.background = rounded(button, attrs.color("nativeAdCtaFillColor", "#1A73E8"), defaultCornerRadiusDp.toFloat())
        b_2.k(button, "nativeAdCtaFontSizeSp", "nativeAdCtaFontWeight", "nativeAdCtaColor", "#FFFFFF", 14f, 600, attrs)
    }

    private fun rounded(view: View, fill: Int, radiusDp: Float) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(fill)
        cornerRadius = radiusDp * view.resources.displayMetrics.density
    }
}
