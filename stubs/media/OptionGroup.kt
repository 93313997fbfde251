// Plain stand-in for Media3's TrackGroup: holds the formats it was handed.
package media

class OptionGroup(vararg val formats: Any?) {
    val length: Int get() = formats.size
}
