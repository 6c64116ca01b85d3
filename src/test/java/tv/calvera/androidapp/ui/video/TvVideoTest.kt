/*
 * On a television configuration a tapped video opens VideoActivityTV, and this test checks its
 * D-pad handling. Center toggles play and pause, left and right seek, and the controls hide after
 * a few seconds without keys and reappear on a key press.
 */
package tv.calvera.androidapp.ui.video

import android.view.KeyEvent
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.R

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvVideoTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    @Test
    fun dpadKeysToggleAndSeekAndShowTheControlsForFiveSeconds() {
        val intent = VideoTestSupport.tapVideo(VideoTestSupport.openDetails())
        assertEquals(VideoActivityTV::class.java.name, intent.component?.className)
        val activity = VideoTestSupport.play(VideoActivityTV::class.java, intent).get()
        val player = VideoTestSupport.player(activity)!!
        val controls = activity.findViewById<View>(R.id.controllers)
        // Each press is a DOWN and UP pair without idling the looper, so the assertions see the
        // key's immediate effect.
        fun press(key: Int) {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        }

        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(player.playWhenReady)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(player.playWhenReady)
        // Waits up to 8 s for the controls to hide. A position above 2000 afterwards shows
        // playback kept running during the wait.
        AppTestSupport.waitFor(8000) { controls.visibility == View.INVISIBLE }
        assertTrue(player.currentPosition > 2000)
        press(KeyEvent.KEYCODE_DPAD_LEFT)
        // DPAD_LEFT moves back far enough that a position just over 2 s drops under 500 ms, and
        // the key press makes the controls visible again.
        assertTrue(player.currentPosition < 500)
        assertEquals(View.VISIBLE, controls.visibility)
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        // DPAD_RIGHT lands exactly on 10_000 ms.
        assertEquals(10_000, player.currentPosition)
    }
}
