/*
 * Walks a handheld video through its life against the AppTestSupport server. It opens game 4416's
 * details, taps its free video, plays, toggles, seeks, plays to the end, restarts, and leaves with
 * back. The position leaves through an activity result, and MainActivity puts it into the next
 * video intent. A second test destroys the activity before the stream is resolved and checks that
 * no player is ever built.
 */
package tv.calvera.androidapp.ui.video

import android.view.View
import android.widget.SeekBar
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.R

@RunWith(RobolectricTestRunner::class)
class PhoneVideoTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    @Test
    fun playsPausesSeeksAndHandsThePositionBackForTheNextStart() {
        val main = VideoTestSupport.openDetails()
        val intent = VideoTestSupport.tapVideo(main)
        assertEquals(VideoActivityHandhelds::class.java.name, intent.component?.className)
        val controller = VideoTestSupport.play(VideoActivityHandhelds::class.java, intent)
        val activity = controller.get()
        val player = VideoTestSupport.player(activity)!!
        val seekBar = activity.findViewById<SeekBar>(R.id.seek_bar)
        assertTrue(player.currentMediaItem!!.playbackProperties!!.uri.toString().endsWith("/media/4416.wav"))
        // Seek bar progress uses the same units as player positions: setting 6000 below leads to a
        // position of at least 6100.
        assertEquals(10_000, seekBar.max)
        assertTrue(player.playWhenReady)

        val playPause = activity.findViewById<View>(R.id.image_view_play_pause)
        playPause.performClick()
        assertFalse(player.playWhenReady)
        playPause.performClick()
        assertTrue(player.playWhenReady)

        assertTrue(player.currentPosition < 5000)
        val listener = shadowOf(seekBar).onSeekBarChangeListener
        listener.onStartTrackingTouch(seekBar)
        seekBar.progress = 6000
        listener.onStopTrackingTouch(seekBar)
        VideoTestSupport.run(500)
        // Half a second of playback after seeking to 6000 should land a little above 6500; the
        // range leaves slack for timing.
        assertTrue(player.currentPosition in 6100..9000)

        // Played to the end, the circle plays it again from 0
        AppTestSupport.waitFor(15_000) { player.playbackState == Player.STATE_ENDED }
        activity.findViewById<View>(R.id.play_circle).performClick()
        VideoTestSupport.run(500)
        assertEquals(Player.STATE_READY, player.playbackState)
        assertTrue(player.playWhenReady && player.currentPosition < 1000)

        // The activity's own onPause stops playback; resume brings it back before back is pressed.
        controller.pause()
        assertFalse(player.playWhenReady)
        controller.resume()
        activity.onBackPressed()
        // The position is read after back, so it is the value the activity put in its result.
        val position = player.currentPosition
        assertEquals(ActivityResultVideo.resultCode, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(position, ActivityResultVideo.fromIntent(result).position)
        // The full pause, stop and destroy sequence makes the activity report its remaining
        // events. The server sees them asynchronously, hence the wait for at least four.
        controller.pause().stop().destroy()
        AppTestSupport.waitFor { AppTestSupport.events().size >= 4 }
        val events = listOf("background 4416", "close_video 4416", "start_video 4416", "start_video 4416")
        // Sorting compares only which events arrived and how often, not the order the server
        // received them in.
        assertEquals(events, AppTestSupport.events().sorted())

        // Delivering the result to main stands for returning to MainActivity. The next tap's
        // intent must carry the handed-back position as currentPosition.
        shadowOf(main).receiveResult(intent, ActivityResultVideo.resultCode, result)
        assertEquals(position, VideoExtra.fromIntent(VideoTestSupport.tapVideo(main))!!.currentPosition)
    }

    @Test
    fun leavingBeforeTheStreamIsResolvedBuildsNoPlayer() {
        val intent = VideoTestSupport.tapVideo(VideoTestSupport.openDetails())
        // create().destroy() never starts or resumes the activity, so it is destroyed while the
        // stream URL is still pending. The following second of run gives any late callback the
        // chance to build a player.
        val activity = Robolectric.buildActivity(VideoActivityHandhelds::class.java, intent).create().destroy().get()
        VideoTestSupport.run(1000)
        assertNull(VideoTestSupport.player(activity))
    }
}
