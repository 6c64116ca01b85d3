/*
 * Checks that the app reports background and close_app events carrying the current video's id,
 * reading them back from the server through AppTestSupport.events.
 */
package tv.calvera.androidapp

import android.os.Looper
import android.view.KeyEvent
import androidx.lifecycle.ProcessLifecycleOwner
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.calvera.api.responses.Video

@RunWith(RobolectricTestRunner::class)
class AppEventsTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    /**
     * The singleton still counts the activities of earlier tests; a new process starts from these values.
     */
    private fun freshProcessLifecycle() = mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true)
        .forEach { (name, value) -> ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ProcessLifecycleOwner.get(), value) }

    /**
     * Matches the "action videoId" strings that events returns, here for video 4416.
     */
    private fun reported(action: String) = "$action 4416" in AppTestSupport.events()

    @Test
    fun goingToTheBackgroundAndClosingAreReportedWithTheVideo() {
        freshProcessLifecycle()
        val main = AppTestSupport.launch()
        // Setting the video on the app's lifecycle listener makes 4416 the id the events carry.
        App.lifecycleListener!!.video = Video("4416", "vod", null, null, null)

        main.pause().stop()
        // ProcessLifecycleOwner sends its stop only after a delay, which idling the looper for 700
        // ms lets pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        AppTestSupport.waitFor { reported("background") }

        main.start().resume()
        // Back on the main activity must finish it, and the assertion checks this before the
        // activity is destroyed.
        main.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(main.get().isFinishing)
        main.pause().stop().destroy()
        AppTestSupport.waitFor { reported("close_app") }
    }
}
