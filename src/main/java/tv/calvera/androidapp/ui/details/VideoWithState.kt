/*
 * Pairs a video with its mutable display state and playback position.
 */
package tv.calvera.androidapp.ui.details

import tv.calvera.api.responses.Video

data class VideoWithState(val video: Video, var state: EVideoState, var currentPosition: Long = 0L)
