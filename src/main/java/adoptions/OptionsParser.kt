package adoptions

import android.graphics.Color

/** The animation and icon options of a native ad; a repeat count or delay of 0 or less is kept as given. */
data class NativeAdOptions(
    val ctaEnabled: Boolean,
    val ctaRepeatCount: Int,
    val ctaDelaySeconds: Int,
    val flipEnabled: Boolean,
    val flipRepeatCount: Int,
    val flipDelaySeconds: Int,
    val iconEnabled: Boolean,
    val stackEnabled: Boolean,
    val stackRepeatCount: Int,
    val stackDelaySeconds: Int,
)

/** Reads `nativeAd<Part>Enabled/RepeatCount/DelaySeconds`; defaults: off, 3 repeats, 3 seconds. */
object OptionsParser {
    fun parse(attrs: Map<String, Any?>): NativeAdOptions {
        fun on(part: String) = attrs.flag("nativeAd${part}Enabled")
        fun repeats(part: String) = attrs.int("nativeAd${part}RepeatCount", 3)
        fun delay(part: String) = attrs.int("nativeAd${part}DelaySeconds", 3)
        return NativeAdOptions(
            on("Cta"), repeats("Cta"), delay("Cta"),
            on("Flip"), repeats("Flip"), delay("Flip"),
            on("Icon"),
            on("Stack"), repeats("Stack"), delay("Stack"),
        )
    }
}

// Shared option parsing: a missing or bad value gives the default, nothing throws.

/** A colour string (trimmed) through Color.parseColor, else [default]. */
fun Map<String, Any?>.color(key: String, default: String): Int =
    (this[key] as? String)?.trim()?.takeIf { it.isNotEmpty() }
        ?.let { try { Color.parseColor(it) } catch (_: IllegalArgumentException) { null } }
        ?: Color.parseColor(default)

private fun Map<String, Any?>.number(key: String): Double? = when (val v = this[key]) {
    is Number -> v.toDouble()
    is String -> v.trim().toDoubleOrNull()
    else -> null
}

fun Map<String, Any?>.int(key: String, default: Int): Int = number(key)?.toInt() ?: default

/** A size above 0, else [default]. */
fun Map<String, Any?>.size(key: String, default: Float): Float = number(key)?.toFloat()?.takeIf { it > 0f } ?: default

/** A Boolean or "true"/"false" in any case, else [default]. */
fun Map<String, Any?>.flag(key: String, default: Boolean = false): Boolean = when (val v = this[key]) {
    is Boolean -> v
    is String -> v.trim().lowercase().toBooleanStrictOrNull() ?: default
    else -> default
}
