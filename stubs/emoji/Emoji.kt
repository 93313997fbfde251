// Working stand-ins for emoji2's process callback, metadata, span and spannable wrapper.
package emoji

import android.text.Spannable

interface EmojiCallback {
    fun handleSpan(charSequence: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean
    fun getSpannable(): Any?
}

/** [flags] bit 4 = prefer system rendering. */
class EmojiMetadata(val flags: Int = 0)

class EmojiSpan(val metadata: EmojiMetadata)

/** Forwards to the wrapped [spannable] (no copy). */
class SpannableWrapper(val spannable: Spannable) : Spannable by spannable {
    override fun toString() = spannable.toString()
}
