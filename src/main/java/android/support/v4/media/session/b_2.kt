package android.support.v4.media.session

import adoptions.color
import adoptions.int
import adoptions.size
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView

/** Text styles of the native ad: [k] size/weight/colour from options, [n] headline, [l] body, [m] shared finish. */
object b_2 {
    fun k(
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

    fun n(view: TextView, attrs: Map<String, Any?>) = k(
        view, "nativeAdHeadlineFontSizeSp", "nativeAdHeadlineFontWeight", "nativeAdHeadlineColor", "#000000", 16f, 700, attrs,
    )

    fun l(view: TextView, attrs: Map<String, Any?>) = k(
        view, "nativeAdBodyFontSizeSp", "nativeAdBodyFontWeight", "nativeAdBodyColor", "#555555", 13f, 400, attrs,
    )

    /** One line, ellipsized, no caps; leaves colour, size and background as they are. */
    fun m(view: TextView) {
        view.isAllCaps = false
        view.maxLines = 1
        view.ellipsize = TextUtils.TruncateAt.END
    }
}
