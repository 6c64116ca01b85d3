package tv.calvera.androidapp.ui.video

import android.content.Intent
import tv.calvera.api.responses.Video

/**
 * The video handed to the video activities through intent extras.
 */
class VideoExtra(val id: String?, var url: String?, val currentPosition: Long, val title: String?) {

    companion object {
        private const val keyId = "videoExtraId"
        private const val keyUrl = "videoExtraUrl"
        private const val keyCurrentPosition = "videoExtraCurrentPosition"
        private const val keyTitle = "videoExtraTitle"

        fun fromVideo(video: Video, title: String, currentPosition: Long): VideoExtra =
            VideoExtra(video.id, video.watchUrl, currentPosition, title)

        /**
         * Null when the intent carries no video.
         */
        fun fromIntent(intent: Intent): VideoExtra? {
            if (!intent.hasExtra(keyUrl)) return null
            return VideoExtra(
                id = intent.getStringExtra(keyId),
                url = intent.getStringExtra(keyUrl),
                currentPosition = intent.getLongExtra(keyCurrentPosition, 0),
                title = intent.getStringExtra(keyTitle)
            )
        }
    }

    fun putDataToIntent(intent: Intent) {
        intent.putExtra(keyId, id)
        intent.putExtra(keyUrl, url)
        intent.putExtra(keyCurrentPosition, currentPosition)
        intent.putExtra(keyTitle, title)
    }
}
