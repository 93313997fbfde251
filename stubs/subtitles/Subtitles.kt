// Working stand-ins for Media3's Subtitle interface and Cue.
package subtitles

interface Subtitle {
    fun getCuesAtTime(timeUs: Long): List<Any?>
    fun getEventTimeAt(index: Int): Long
    fun getEventCount(): Int
    fun getNextEventTimeIndex(timeUs: Long): Int
}

class Cue(@JvmField val text: CharSequence?) {
    companion object { @JvmField val EMPTY = Cue("") }
}
