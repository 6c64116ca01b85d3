/*
 * Drives the app with remote keys under the television qualifier and checks where focus lands.
 * press sends a down and an up through the view root so that focus search runs, idling the looper
 * after each. focusCard waits for a tab's rows, lets them settle and focuses a chosen card. The
 * tests cover header, content and tab-bar cycling, entering settings, and a details screen's
 * return focus.
 */
package tv.calvera.androidapp.ui

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.R
import tv.calvera.androidapp.ui.settings.SettingsFragment
import tv.calvera.androidapp.ui.video.VideoTestSupport

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvNavigationTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    /** A key of the remote: through the window, so that focus moves as on a device. */
    private fun MainActivity.press(keyCode: Int) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            window.decorView.viewRootImpl.dispatchInputEvent(KeyEvent(action, keyCode))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Focuses a game card of the tab's grid once its games have arrived, and lets the grid settle. */
    private fun MainActivity.focusCard(row: (Int) -> Int, card: Int = 0) {
        val rows = binding.fragmentContainer.requireViewById<ViewGroup>(R.id.grid_view)
        AppTestSupport.waitFor { rows.childCount > 0 }
        VideoTestSupport.run(300)
        // row receives the number of rows, so { 0 } picks the first row and { it - 1 } the last;
        // each row has its own inner grid.
        rows.getChildAt(row(rows.childCount)).requireViewById<ViewGroup>(R.id.grid_view).getChildAt(card).requestFocus()
        VideoTestSupport.run(300)
    }

    @Test
    fun dpadCyclesHeaderContentAndTabBarAndEntersSettingsFromTheHeader() {
        val activity = AppTestSupport.launch().windowFocusChanged(true).get()
        val header = activity.binding.header
        val tabbar = activity.binding.tabbar.tabbarGridview
        // Season, then Home
        for (tab in listOf(1, 0)) {
            tabbar.getChildAt(tab).requestFocus()
            activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
            // A card in the first row is focused so that UP leads to the header.
            activity.focusCard({ 0 })
            activity.press(KeyEvent.KEYCODE_DPAD_UP)
            assertTrue(header.root.hasFocus())
            // From the last row, DOWN must leave the content for the tab bar.
            activity.focusCard({ it - 1 })
            activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
            assertTrue(tabbar.hasFocus())
        }
        // With the tab bar focused, DOWN wraps round to the header's top icon.
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(header.toolbarTopIcon.isFocused)

        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val settings = activity.supportFragmentManager.findFragmentById(R.id.overlay_fragment_container) as SettingsFragment
        assertTrue(settings.binding.settingsLoginUser.isFocused)
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(header.root.hasFocus())
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(settings.binding.settingsLoginUser.isFocused)
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        // The first UP reaches the header as before; the second leads back into settings at the
        // terms item.
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(settings.binding.settingsTerms.isFocused)
    }

    /** A screen where the details' rows fit, so that its scroll view has nothing to scroll up. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-television")
    fun detailsWithoutLivestreamFocusTheFirstVodVideoAndTheHeaderLeadsBackToIt() {
        val activity = AppTestSupport.launch().windowFocusChanged(true).get()
        // Game 4417
        activity.focusCard({ 0 }, 1)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val vod = activity.requireViewById<ViewGroup>(R.id.grid_view_vod)
        AppTestSupport.waitFor { vod.hasFocus() }
        val video: View = vod.findFocus()
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(activity.requireViewById<View>(R.id.grid_view_highlights).hasFocus())
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        // UP from the highlights row must return to the very video view that was focused, not just
        // to the VOD grid.
        assertSame(video, activity.window.decorView.findFocus())
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(activity.binding.header.root.hasFocus())
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        // After a visit to the header, DOWN must restore that same video.
        assertSame(video, activity.window.decorView.findFocus())
    }
}
