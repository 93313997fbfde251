package nativead.ui

import adoptions.color
import adoptions.int
import adoptions.size
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView

/**
 * Styles of the native ad: card and button backgrounds (corner radii in dp as the caller gives them), and text
 * styles: [applyTextStyle] size/weight/colour from options, [applyHeadlineStyle], [applyBodyStyle],
 * [applySingleLine] the shared finish.
 */
object TextStyler {
    /** The card: `nativeAdCardFillColor` (white when missing or malformed). */
    fun applyBaseStyle(root: View, attrs: Map<String, Any?>, defaultCornerRadiusDp: Float) {
        root.background = rounded(root, attrs.color("nativeAdCardFillColor", "#FFFFFF"), defaultCornerRadiusDp)
    }

    /** A rounded button: `nativeAdCtaFillColor` (blue when missing or malformed), text from the `nativeAdCta*` options. */
    fun applyButtonStyle(button: TextView, attrs: Map<String, Any?>, defaultCornerRadiusDp: Int) {
        button.background = rounded(button, attrs.color("nativeAdCtaFillColor", "#1A73E8"), defaultCornerRadiusDp.toFloat())
        applyTextStyle(button, "nativeAdCtaFontSizeSp", "nativeAdCtaFontWeight", "nativeAdCtaColor", "#FFFFFF", 14f, 600, attrs)
    }

    fun applyTextStyle(
        view: TextView,
        sizeKey: String,
        weightKey: String,
        colorKey: String,
        defaultColor: String,
        defaultSizeSp: Float,
        defaultWeight: Int,
        attrs: Map<String, Any?>,
    ) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, attrs.size(sizeKey, defaultSizeSp))
        val bold = attrs.int(weightKey, defaultWeight) >= 600
        view.typeface = Typeface.create(view.typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
        view.setTextColor(attrs.color(colorKey, defaultColor))
    }

    fun applyHeadlineStyle(view: TextView, attrs: Map<String, Any?>) = applyTextStyle(
        view, "nativeAdHeadlineFontSizeSp", "nativeAdHeadlineFontWeight", "nativeAdHeadlineColor", "#000000", 16f, 700, attrs,
    )

    fun applyBodyStyle(view: TextView, attrs: Map<String, Any?>) = applyTextStyle(
        view, "nativeAdBodyFontSizeSp", "nativeAdBodyFontWeight", "nativeAdBodyColor", "#555555", 13f, 400, attrs,
    )

    /** One line, ellipsized, no caps; leaves colour, size and background as they are. */
    fun applySingleLine(view: TextView) {
        view.isAllCaps = false
        view.maxLines = 1
        view.ellipsize = TextUtils.TruncateAt.END
    }

    private fun rounded(view: View, fill: Int, radiusDp: Float) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(fill)
        cornerRadius = radiusDp * view.resources.displayMetrics.density
    }
}
