package tv.calvera.androidapp.ui.video

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

import tv.calvera.androidapp.App
import tv.calvera.androidapp.databinding.ActivityVideoHandheldsBinding

class VideoActivityHandhelds : BaseVideoActivity<ActivityVideoHandheldsBinding>() {

    override fun createViewBinding(): ActivityVideoHandheldsBinding =
        ActivityVideoHandheldsBinding.inflate(layoutInflater)

    override val videoView: PlayerView get() = binding.videoView
    override val progressBar: ProgressBar get() = binding.progressBar
    override val linearLayoutProgressBar: LinearLayout get() = binding.linearLayoutProgressBar
    override val textViewProgressBar: TextView get() = binding.textViewProgressBar
    override val controllers: ViewGroup get() = binding.controllers
    override val bigIcon: ImageView get() = binding.bigIcon
    override val playCircle: ImageButton get() = binding.playCircle
    override val seekBar: SeekBar get() = binding.seekBar
    override val imageViewPlayPause: ImageView get() = binding.imageViewPlayPause

    // Null without Google Play services' cast module (e.g. Fire TV): playback stays local.
    private var castContext: CastContext? = null
    private var castSession: CastSession? = null
    private var remotePosition: Long? = null

    private val sessionManagerListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession) {}
        override fun onSessionStarted(session: CastSession, sessionId: String?) = onApplicationConnected(session)
        override fun onSessionStartFailed(session: CastSession, error: Int) {}
        override fun onSessionEnding(session: CastSession) {
            remotePosition = session.remoteMediaClient?.approximateStreamPosition
        }
        override fun onSessionEnded(session: CastSession, error: Int) = onApplicationDisconnected()
        override fun onSessionResuming(session: CastSession, sessionId: String?) {}
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = onApplicationConnected(session)
        override fun onSessionResumeFailed(session: CastSession, error: Int) {}
        override fun onSessionSuspended(session: CastSession, reason: Int) {}
    }

    override fun isRemoteConnected(): Boolean = castSession?.isConnected == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        castContext = try {
            CastContext.getSharedInstance(this)
        } catch (e: Exception) {
            null
        }
        CastButtonFactory.setUpMediaRouteButton(applicationContext, binding.castMediaRouteButton)
    }

    override fun onResume() {
        castContext?.sessionManager?.let {
            it.addSessionManagerListener(sessionManagerListener, CastSession::class.java)
            // The session may have ended while another screen (e.g. the expanded controls) was on top.
            if (castSession != null && it.currentCastSession == null) onApplicationDisconnected()
        }
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        castContext?.sessionManager?.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
    }

    private fun onApplicationConnected(session: CastSession) {
        castSession = session
        App.lifecycleListener?.chromeSessionActive = true
        player?.pause()
        updatePlaybackLocation(EPlaybackLocation.Remote)
        loadRemoteMedia(player?.currentPosition?.toInt() ?: 0)
        updatePlayButton(playbackState)
    }

    private fun onApplicationDisconnected() {
        castSession = null
        App.lifecycleListener?.chromeSessionActive = false
        updatePlaybackLocation(EPlaybackLocation.Local)
        remotePosition?.let { player?.seekTo(it) }
        remotePosition = null
        if (playbackState == EPlaybackState.Playing) {
            player?.play()
            restartTrickplayTimer()
        }
        updatePlayButton(playbackState)
    }

    override fun loadRemoteMedia(position: Int) {
        val remoteMediaClient = castSession?.remoteMediaClient ?: return
        val url = videoExtra?.url ?: return
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(MediaMetadata.KEY_TITLE, videoExtra?.title ?: "")
        }
        val mediaInfo = MediaInfo.Builder(url)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/mp4")
            .setMetadata(metadata)
            .build()
        remoteMediaClient.load(
            mediaInfo,
            MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(position.toLong()).build()
        )
    }

    override fun onPlay(position: Int) {
        val remoteMediaClient = castSession?.remoteMediaClient ?: return
        remoteMediaClient.seek(MediaSeekOptions.Builder().setPosition(position.toLong()).build())
        remoteMediaClient.play()
        playbackState = EPlaybackState.Playing
        updatePlayButton(playbackState)
    }
}
