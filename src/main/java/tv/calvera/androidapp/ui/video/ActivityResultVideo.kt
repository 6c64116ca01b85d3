/*
 * Carries a video's playback position, playing flag and loading flag through an Intent. toIntent
 * writes three extras, and fromIntent reads them back under the same keys, giving 0, false and
 * false for any that are missing.
 */
package tv.calvera.androidapp.ui.video

import android.content.Intent

class ActivityResultVideo(val position: Long, val isPlaying: Boolean, val isLoading: Boolean){

    companion object {
        private const val keyPosition = "videoActivityPosition"
        private const val keyIsPlaying = "videoActivityIsPlaying"
        private const val keyIsLoading = "videoActivityIsLoading"
        /**
         * Public result code kept next to the private extra keys.
         */
        const val resultCode = 0xA23A

        fun fromIntent(intent: Intent): ActivityResultVideo = ActivityResultVideo(
            position = intent.getLongExtra(keyPosition, 0),
            isPlaying = intent.getBooleanExtra(keyIsPlaying, false),
            isLoading = intent.getBooleanExtra(keyIsLoading, false)
        )
    }

    fun toIntent(): Intent{
        return Intent().apply {
            putExtra(keyPosition, position)
            putExtra(keyIsPlaying, isPlaying)
            putExtra(keyIsLoading, isLoading)
        }
    }
}
