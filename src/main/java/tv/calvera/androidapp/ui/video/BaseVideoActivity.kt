/*
 * Runs full-screen video playback for a subclass that supplies the view binding, the player and
 * control views, and whether a remote session is connected. onCreate builds the layout, reads
 * VideoExtra from the intent and asks MediaSourceFactoryFactory for a source factory. Its
 * callback, posted to the main looper, builds an ExoPlayer whose listener moves playbackState from
 * Buffering to Playing on the first ready state, and to Idle on end or error. playbackState and
 * playbackLocation are shared by every control path: togglePlayback, the seek bar and the touch
 * handler read them to choose between pausing, playing, restarting after Idle or handing off to
 * loadRemoteMedia and onPlay. Two java.util.Timers run off the main thread and post back to it:
 * one refreshes the seek bar every second, the other hides the controls five seconds after it was
 * last started.
 */
package tv.calvera.androidapp.ui.video

import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.HttpDataSource

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import tv.calvera.androidapp.App
import tv.calvera.androidapp.R
import tv.calvera.androidapp.ui.InjectableActivity
import tv.calvera.androidapp.utils.DeviceInfo
import tv.calvera.androidapp.utils.Dialogs
import tv.calvera.androidapp.utils.MediaSourceFactoryFactory
import tv.calvera.api.enums.EAppEventsAction
import tv.calvera.api.services.Services

abstract class BaseVideoActivity<TViewBinding : ViewBinding> : InjectableActivity() {
    @Inject
    lateinit var services: Services

    @Inject
    lateinit var mediaSourceFactoryFactory: MediaSourceFactoryFactory
    /**
     * Read by updatePlayButton to hide the local controls and play circle, and by onPause, which
     * skips pausing while it returns true.
     */
    protected abstract fun isRemoteConnected(): Boolean

    private var _binding: TViewBinding? = null
    /**
     * Throws if read before onCreate assigns _binding from createViewBinding, so subclasses must
     * not touch view properties earlier.
     */
    protected val binding get() = _binding!!
    protected abstract fun createViewBinding(): TViewBinding

    /**
     * Runs after super.onCreate but before requestWindowFeature and setContentView, so a subclass
     * can do work that has to precede the layout.
     */
    protected open fun beforeLayoutCreation() {}

    /**
     * Filled from the intent in onCreate. Its url is later replaced by the resolved stream URL,
     * which restartActivity writes back into the intent.
     */
    protected var videoExtra: VideoExtra? = null

    //Views
    protected abstract val videoView: PlayerView
    protected abstract val progressBar: ProgressBar
    protected abstract val linearLayoutProgressBar: LinearLayout
    protected abstract val textViewProgressBar: TextView
    protected abstract val controllers: ViewGroup
    protected abstract val bigIcon: ImageView
    protected abstract val playCircle: ImageButton
    protected abstract val seekBar: SeekBar
    protected abstract val imageViewPlayPause: ImageView

    /**
     * Null until onMediaSourceFactoryCreated builds it, and again after disposePlayer. Every use
     * goes through a safe call, so controls used before it exists do nothing to playback.
     */
    protected var player: SimpleExoPlayer? = null

    // PlaybackState and PlaybackLocation
    protected enum class EPlaybackState {
        Playing,
        Paused,
        Buffering,
        Idle
    }

    protected enum class EPlaybackLocation {
        Local,
        Remote
    }

    //PlaybackState is State of the Player, EPlaybackLocation in which Location is the Video playing on the phone or to a remote device
    protected var playbackState: EPlaybackState = EPlaybackState.Buffering
    /**
     * Changed only through updatePlaybackLocation. While it is Remote, the seek bar task skips
     * updates and startControllersTimer schedules nothing.
     */
    protected var playbackLocation: EPlaybackLocation = EPlaybackLocation.Local

    //Timer Properties
    private var seekBarTimer: Timer? = null
    /**
     * Cancelled but never cleared here; startControllersTimer cancels it again before replacing
     * it, and a repeated cancel is harmless.
     */
    private var controllersTimer: Timer? = null

    /**
     * Set to false when HideControllersTask runs; the touch handler shows the controls only while
     * it is false.
     */
    protected var controllersVisible = false
    /**
     * Total length in milliseconds, truncated to Int and used as the seek bar maximum; it stays 0
     * until the first ready state.
     */
    internal var duration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeLayoutCreation()

        // Window features must be requested before setContentView, which is why this comes before
        // the binding is set as content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = createViewBinding()
        setContentView(binding.root)

        //Set FullScreen
        setFullscreen()

        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        videoExtra = VideoExtra.fromIntent(intent)

        // The spinner stays up until the first STATE_READY, a player error, or a failure in setup
        // hides it.
        showProgressBar(getString(R.string.loading))
        // setupVideo only starts the asynchronous resolution of the stream, so the view and
        // control callbacks are wired while that is pending.
        setupVideo()
        setupViews()
        setupControlsCallbacks()
    }

    override fun onBackPressed() {
        // Returns the position (0 when no player exists), whether playback had started (Playing or
        // Paused) and whether it was still Buffering. For example, backing out while paused at
        // 42000 ms yields 42000, true, false.
        setResult(
            ActivityResultVideo.resultCode,
            ActivityResultVideo(
                player?.currentPosition ?: 0,
                playbackState == EPlaybackState.Playing || playbackState == EPlaybackState.Paused,
                playbackState == EPlaybackState.Buffering
            ).toIntent()
        )
        if (playbackState == EPlaybackState.Playing) {
            // The video surface is hidden only when leaving mid-playback.
            videoView.visibility = View.GONE
        }

        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Pauses only for local playback with no remote session, and not when the screen is
        // finishing, since onDestroy handles that case. The seek bar timer is dropped, and the
        // controllers timer is cancelled but kept.
        if (playbackLocation == EPlaybackLocation.Local && !isRemoteConnected() && !isFinishing) {
            services.calvera.appEvents(EAppEventsAction.background, videoExtra?.id) { }
            seekBarTimer?.cancel()
            seekBarTimer = null
            controllersTimer?.cancel()
            player?.pause()
            playbackState = EPlaybackState.Paused
            updatePlayButton(EPlaybackState.Paused)
        }
    }

    override fun onDestroy() {
        disposePlayer()
        // A null lifecycleListener also counts as no active session, so close_video is reported in
        // that case.
        if (App.lifecycleListener?.chromeSessionActive != true) {
            services.calvera.appEvents(EAppEventsAction.close_video, videoExtra?.id) { }
        }
        stopControllersTimer()
        stopTrickplayTimer()
        super.onDestroy()
    }

    override fun onResume() {
        // Reported on every resume, including a return from the background after onPause.
        services.calvera.appEvents(EAppEventsAction.start_video, videoExtra?.id) { }
        super.onResume()
    }

    /**
     * For local playback the auto-hide timer runs only while Playing or Buffering. For remote
     * playback it is stopped and the controls are hidden, leaving their space in the layout.
     */
    protected fun updatePlaybackLocation(location: EPlaybackLocation) {
        playbackLocation = location
        if (location == EPlaybackLocation.Local) {
            if (playbackState == EPlaybackState.Playing || playbackState == EPlaybackState.Buffering) {
                startControllersTimer()
            } else {
                stopControllersTimer()
            }
        } else {
            stopControllersTimer()
            updateControllersVisibility(false)
        }
    }

    // UI Elements Update

    protected fun updatePlayButton(state: EPlaybackState) {
        // On TV devices this method leaves the controllers' visibility as it is.
        if (!DeviceInfo.isTV(this))
            controllers.visibility = if (isRemoteConnected()) View.GONE else View.VISIBLE
        playCircle.visibility = if (isRemoteConnected()) View.GONE else View.VISIBLE
        when (state) {
            EPlaybackState.Playing -> {
                linearLayoutProgressBar.visibility = View.GONE
                imageViewPlayPause.visibility = View.VISIBLE
                imageViewPlayPause.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_baseline_pause_32,
                        null
                    )
                )
                // Overrides the earlier assignment, so while playing or paused the play circle
                // shows only when a remote session is connected.
                playCircle.visibility = if (isRemoteConnected()) View.VISIBLE else View.GONE
            }
            // After the end or an error, only the play circle remains; the video surface keeps its
            // layout space but is not drawn.
            EPlaybackState.Idle -> {
                playCircle.visibility = View.VISIBLE
                controllers.visibility = View.GONE
                videoView.visibility = View.INVISIBLE
            }
            EPlaybackState.Paused -> {
                linearLayoutProgressBar.visibility = View.GONE
                imageViewPlayPause.visibility = View.VISIBLE
                imageViewPlayPause.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_baseline_play_arrow_32,
                        null
                    )
                )
                playCircle.visibility = if (isRemoteConnected()) View.VISIBLE else View.GONE
            }
            // The play/pause icon gives way to the progress row, and the play circle keeps the
            // visibility set above.
            EPlaybackState.Buffering -> {
                imageViewPlayPause.visibility = View.INVISIBLE
                linearLayoutProgressBar.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    // Playback

    protected fun restartActivity() {
        // The updated extra is written into the same intent before this instance finishes, so the
        // new instance starts with the resolved URL.
        videoExtra?.putDataToIntent(intent)
        finish()
        startActivity(intent)
    }

    protected fun playPlayback() {
        // A no-op while already Playing. The Local branch restarts both timers, then
        // updatePlaybackLocation confirms the auto-hide timer because the state is now Playing.
        if (playbackState == EPlaybackState.Playing) return

        when (playbackLocation) {
            EPlaybackLocation.Local -> {
                player?.play()
                playbackState = EPlaybackState.Playing
                startControllersTimer()
                restartTrickplayTimer()
                updatePlaybackLocation(EPlaybackLocation.Local)
                bigIcon.setImageResource(R.drawable.ic_big_icon_play)
                bigIcon.visibility = View.VISIBLE
                fadeOutBigIcon()
            }
            // With remote playback this screen just closes.
            EPlaybackLocation.Remote -> {
                this.finish()
                bigIcon.visibility = View.GONE
            }
            else -> {}
        }
    }

    protected fun pausePlayback() {
        // Leaves the seek bar timer running and shows the pause icon without fading it out.
        if (playbackState == EPlaybackState.Paused) return

        player?.pause()
        playbackState = EPlaybackState.Paused

        bigIcon.setImageResource(R.drawable.ic_big_icon_pause)
        bigIcon.visibility = View.VISIBLE
    }

    protected fun putPlaybackOnIdle() {
        // Only acts in Idle, which the player listener sets after the end or an error. For remote
        // playback, the media is loaded again from the seek bar's current progress.
        if (playbackState != EPlaybackState.Idle) return

        when (playbackLocation) {
            EPlaybackLocation.Local -> {
                // After the end or an error the media item is set again, the player is prepared
                // (an error left it stopped) and rewinds to 0 before playing.
                setVideoUrl(videoExtra?.url)
                player?.prepare()
                player?.seekTo(0)
                player?.play()
                videoView.visibility = View.VISIBLE
                playbackState = EPlaybackState.Playing
                restartTrickplayTimer()
                updatePlaybackLocation(EPlaybackLocation.Local)
            }
            EPlaybackLocation.Remote -> {
                loadRemoteMedia(seekBar.progress)
            }
            else -> {}
        }
    }

    /**
     * Default does nothing. It is called with the seek bar position when remote playback restarts
     * from Idle.
     */
    protected open fun loadRemoteMedia(position: Int) {}

    /**
     * Default does nothing. It is called by play after the state is set to Buffering for a remote
     * seek.
     */
    protected open fun onPlay(position: Int) {}

    protected fun fadeOutBigIcon() {
        // A 600 ms fade from opaque to transparent. The end listener sets the icon GONE so it does
        // not reappear once the animation is cleared.
        val alpha = AlphaAnimation(1.0f, 0.0f)
        alpha.duration = 600
        alpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                bigIcon.visibility = View.GONE
            }
        })
        bigIcon.startAnimation(alpha)
    }

    protected fun togglePlayback() {
        // Stops auto-hide first, so the controls stay until something restarts the timer
        // (playPlayback does). Playing leads to pause, Idle to a restart, Paused to play, and
        // Buffering does nothing; the buttons are then redrawn for the resulting state.
        stopControllersTimer()
        when (playbackState) {
            EPlaybackState.Playing -> pausePlayback()
            EPlaybackState.Idle -> putPlaybackOnIdle()
            EPlaybackState.Paused -> playPlayback()
            else -> {}
        }
        updatePlayButton(playbackState)
    }

    // Player
    private fun disposePlayer() {
        // The player is stopped and released, then detached from the view so the view does not
        // hold a released player.
        player?.let {
            it.stop()
            it.release()
        }
        videoView.player = null
        player = null
    }

    private fun setFullscreen() {
        // API 30 and above hide the status bar through the insets controller; older versions use
        // the full-screen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    private fun showProgressBar(title: String) {
        progressBar.visibility = View.VISIBLE
        textViewProgressBar.text = title
    }

    /**
     * Hides only the spinner; textViewProgressBar keeps its text.
     */
    internal fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    // Video
    private fun setupVideo() {
        // If there is no extra or no URL, nothing starts and the loading spinner stays. Exceptions
        // thrown while starting the request hide the spinner and close the screen.
        try {
            videoExtra?.url?.also { url ->
                window.setFormat(PixelFormat.TRANSLUCENT)
                MediaController(this).also {
                    it.setAnchorView(videoView)
                }
                mediaSourceFactoryFactory.create(this,
                    url,
                    { mediaSourceFactory, streamUrl ->
                        onMediaSourceFactoryCreated(mediaSourceFactory, streamUrl)
                    },
                    { errorMessage ->
                        Dialogs.showError(this, errorMessage ?: getString(R.string.noInternet)) {
                            finish()
                        }
                    })
            }
        } catch (e: Exception) {
            hideProgressBar()
            finish()
        }
    }

    @Suppress("DEPRECATION")
    private fun onMediaSourceFactoryCreated(
        mediaSourceFactory: MediaSourceFactory,
        streamURL: String?
    ) {
        // This may be called from a non-main thread, so all player creation and view work is
        // posted to the main looper, where the player and its views are used. A screen that is
        // already destroyed gets no player.
        Handler(Looper.getMainLooper()).post {
            // A null stream URL, or a screen destroyed before the post runs, results in no player.
            if (streamURL != null && !isDestroyed) {
                try {
                    // Storing the resolved URL lets putPlaybackOnIdle and restartActivity reuse it
                    // without resolving again.
                    videoExtra?.url = streamURL
                    // Releases any earlier player, so a repeated callback does not leave two
                    // players alive.
                    disposePlayer()
                    val trackSelector = DefaultTrackSelector(this)
                    player = SimpleExoPlayer.Builder(this)
                        .setMediaSourceFactory(mediaSourceFactory)
                        .setTrackSelector(trackSelector)
                        .build()
                    setVideoUrl(streamURL)
                    videoView.useController = false
                    videoView.player = player
                    player?.prepare()
                    videoView.requestFocus()
                    // Captured by the listener so the first-ready setup runs once; later ready
                    // states after seeks or rebuffering skip it.
                    var playerInitialized = false
                    player?.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            super.onPlaybackStateChanged(state)
                            if (state == Player.STATE_READY && !playerInitialized) {
                                hideProgressBar()
                                playbackState = EPlaybackState.Playing
                                updatePlaybackLocation(EPlaybackLocation.Local)
                                updatePlayButton(playbackState)
                                player?.play()
                                startControllersTimer()
                                duration = player?.duration?.toInt() ?: 0
                                seekBar.max = duration
                                restartTrickplayTimer()
                                // Resumes from the stored position. For example, 90000 seeks to 90
                                // s and sets the seek bar progress to 90000 out of the duration.
                                player?.seekTo(videoExtra?.currentPosition ?: 0)
                                seekBar.progress = videoExtra?.currentPosition?.toInt() ?: 0
                                playerInitialized = true
                            }
                            // At the end, seek bar updates stop and the state becomes Idle, so the
                            // next toggle goes through putPlaybackOnIdle.
                            if (state == Player.STATE_ENDED) {
                                stopTrickplayTimer()
                                playbackState = EPlaybackState.Idle
                                updatePlayButton(playbackState)
                            }
                        }

                        override fun onPlayerError(error: ExoPlaybackException) {
                            super.onPlayerError(error)
                            // Any error stops the player and leaves the Idle screen with its play
                            // circle. Only an HTTP 403 cause also shows a dialog that closes the
                            // screen.
                            player?.stop()
                            playbackState = EPlaybackState.Idle
                            updatePlayButton(playbackState)
                            hideProgressBar()
                            (error.cause as? HttpDataSource.InvalidResponseCodeException)?.also {
                                if (it.responseCode == 403) {
                                    Dialogs.showDefaultOkOnly(
                                        this@BaseVideoActivity,
                                        getString(R.string.error_403),
                                        getString(R.string.ok)
                                    ) {
                                        finish()
                                    }
                                }
                            }
                        }
                    })
                } catch (e: Exception) {
                    hideProgressBar()
                    finish()
                }
            }
        }
    }

    /**
     * A null URL is ignored. Callers still have to call prepare for the new item to load.
     */
    private fun setVideoUrl(url: String?) {
        url?.also {
            val uri = Uri.parse(it)
            player?.setMediaItem(MediaItem.fromUri(uri))
        }
    }

    /**
     * Local playback seeks and plays directly. Remote playback marks the state Buffering and
     * delegates to onPlay. In both cases auto-hide and the seek bar timer restart.
     */
    private fun play(position: Int) {
        startControllersTimer()
        when (playbackLocation) {
            EPlaybackLocation.Local -> {
                player?.seekTo(position.toLong())
                player?.play()
            }
            EPlaybackLocation.Remote -> {
                playbackState = EPlaybackState.Buffering
                updatePlayButton(playbackState)
                onPlay(position)
            }
            else -> {}
        }
        restartTrickplayTimer()
    }

    // Controllers
    private inner class UpdateSeekbarTask : TimerTask() {
        override fun run() {
            // The task runs on the Timer's thread, so the view and player work is posted to the
            // main thread. Ticks during remote playback change nothing.
            Handler(Looper.getMainLooper()).post {
                if (playbackLocation == EPlaybackLocation.Local) {
                    updateSeekbar(player?.currentPosition?.toInt() ?: 0, duration)
                }
            }
        }
    }

    internal fun stopTrickplayTimer() {
        // A cancelled Timer cannot be scheduled again, so restartTrickplayTimer creates a new one
        // each time.
        seekBarTimer?.cancel()
    }

    internal fun restartTrickplayTimer() {
        stopTrickplayTimer()
        seekBarTimer = Timer()
        // The first update comes after 100 ms, then one every 1000 ms.
        seekBarTimer?.scheduleAtFixedRate(UpdateSeekbarTask(), 100, 1000)
    }

    private inner class HideControllersTask : TimerTask() {
        override fun run() {
            Handler(Looper.getMainLooper()).post {
                updateControllersVisibility(false)
                controllersVisible = false
            }
        }
    }

    protected fun stopControllersTimer() {
        controllersTimer?.cancel()
    }

    protected fun startControllersTimer() {
        controllersTimer?.cancel()
        // The old timer is cancelled first, so with remote playback the controls never auto-hide.
        if (playbackLocation == EPlaybackLocation.Remote) return
        controllersTimer = Timer()
        // A one-shot hide, 5000 ms after the latest call.
        controllersTimer?.schedule(HideControllersTask(), 5000)
    }

    protected fun updateControllersVisibility(show: Boolean) {
        if (show) {
            controllers.visibility = View.VISIBLE
        } else {
            // Hidden controls keep their layout space.
            controllers.visibility = View.INVISIBLE
        }
    }

    private fun updateSeekbar(position: Int, duration: Int) {
        seekBar.progress = position
        // The maximum is reapplied on every tick, together with the position.
        seekBar.max = duration
    }

    private fun setupViews() {
        playCircle.setOnClickListener {
            togglePlayback()
        }
    }

    private fun setupControlsCallbacks() {
        // Each touch shows hidden controls and restarts the 5 s hide timer. Returning false lets
        // the player view still receive the event.
        videoView.setOnTouchListener { v, _ ->
            if (!controllersVisible) {
                updateControllersVisibility(true)
            }
            startControllersTimer()
            v.performClick()
            false
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            // While dragging, the seek bar stops updating so the thumb is not overwritten, and the
            // player pauses. playbackState is left unchanged, so a drag that began while Playing
            // ends in the Playing branch below.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                stopTrickplayTimer()
                player?.pause()
                stopControllersTimer()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Playing resumes at the released position through play. Paused and Buffering only
                // seek. Idle is skipped because the player was stopped after the end or an error.
                if (playbackState == EPlaybackState.Playing) {
                    play(seekBar.progress)
                } else {
                    if (playbackState != EPlaybackState.Idle)
                        player?.seekTo(seekBar.progress.toLong())
                }
                startControllersTimer()
            }

        })
        imageViewPlayPause.setOnClickListener {
            //This button only toggles playback while playing locally
            if (playbackLocation == EPlaybackLocation.Local) {
                togglePlayback()
            }
        }
    }
}
