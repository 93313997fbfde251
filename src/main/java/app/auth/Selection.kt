package app.auth

import com.google.common.collect.ImmutableList
import functions.SelectorFunction
import media.TrackGroup

/** Builds the candidate entries for the tracks of [group] on renderer [rendererIndex]; formatSupports[k] are track k's support flags. */
interface SelectionCombiner {
    fun combine(rendererIndex: Int, group: TrackGroup, formatSupports: IntArray): ImmutableList<SelectionEntry>
}

/** The track selector whose format check the entries' predicate refers to. */
class MediaSelector

/** The selection parameters handed to each entry. */
class SelectionParameters

/** One candidate track: [trackIndex] of [group] on renderer [rendererIndex]. */
class SelectionEntry(
    val rendererIndex: Int,
    val group: TrackGroup,
    val trackIndex: Int,
    val parameters: SelectionParameters,
    val formatSupport: Int,
    val hasMappedVideoTracks: Boolean,
    val predicate: SelectorFunction,
)
