package tv.calvera.androidapp.ui.video

import android.view.View
import android.widget.SeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.calvera.androidapp.App
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.R
import tv.calvera.stubs.cast.CastStandIn
import tv.calvera.stubs.cast.ShadowCastContext
import tv.calvera.stubs.cast.ShadowCastSession
import tv.calvera.stubs.cast.ShadowRemoteMediaClient
import tv.calvera.stubs.cast.ShadowSession
import tv.calvera.stubs.cast.ShadowSessionManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class,
    ShadowCastSession::class, ShadowRemoteMediaClient::class])
class CastVideoTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
        CastStandIn.reset()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    @Test
    fun playbackMovesToTheChromecastAndBack() {
        val intent = VideoTestSupport.tapVideo(VideoTestSupport.openDetails())
        val activity = VideoTestSupport.play(VideoActivityHandhelds::class.java, intent).get()
        val player = VideoTestSupport.player(activity)!!
        val playCircle = activity.findViewById<View>(R.id.play_circle)
        // About a second of playback puts the local position past 500 ms, so the handed-over
        // position is visibly non-zero.
        VideoTestSupport.run(1000)

        CastStandIn.connect()
        assertTrue(App.lifecycleListener!!.chromeSessionActive)
        assertFalse(player.playWhenReady)
        assertEquals(View.VISIBLE, playCircle.visibility)
        val media = CastStandIn.media!!
        assertTrue(media.url!!.endsWith("/media/4416.wav"))
        assertEquals("HIN vs. TAL", media.title)
        // Equality with the local position shows the local player stopped advancing once the
        // session started.
        assertEquals(player.currentPosition, media.position)
        assertTrue(media.position > 500)

        // Pausing first means the isPlaying check below proves that releasing the seek bar also
        // resumes remote playback, not only seeks.
        CastStandIn.pause()
        val seekBar = activity.findViewById<SeekBar>(R.id.seek_bar)
        val listener = shadowOf(seekBar).onSeekBarChangeListener
        listener.onStartTrackingTouch(seekBar)
        seekBar.progress = 5000
        listener.onStopTrackingTouch(seekBar)
        assertTrue(CastStandIn.isPlaying)
        // The position is read before the clock moves, so the seek target of 5000 is seen exactly.
        assertEquals(5000, CastStandIn.position)

        VideoTestSupport.run(500)
        val remotePosition = CastStandIn.position
        CastStandIn.disconnect()
        assertFalse(App.lifecycleListener!!.chromeSessionActive)
        assertEquals(remotePosition, player.currentPosition)
        assertTrue(player.playWhenReady)
        assertEquals(View.GONE, playCircle.visibility)
    }
}
