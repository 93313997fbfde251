// Plain stand-in for Media3's TrackGroup: holds the formats it was handed.
package media

class TrackGroup(vararg val formats: Any?) {
    val length: Int get() = formats.size
}
