package tv.calvera.androidapp.ui

import android.os.Looper
import android.view.KeyEvent
import org.junit.After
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvNavigationTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    private fun MainActivity.press(keyCode: Int) {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dpadMovesFromTheTabBarToTheHeaderAndFromSettingsUpToTheHeader() {
        val activity = AppTestSupport.launch().get()
        val header = activity.binding.header
        activity.binding.tabbar.tabbarGridview.getChildAt(0).requestFocus()
        activity.press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(header.toolbarTopIcon.isFocused)

        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val settings = activity.supportFragmentManager.findFragmentById(R.id.overlay_fragment_container) as SettingsFragment
        assertTrue(settings.binding.settingsLoginUser.isFocused)
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(header.root.hasFocus())
    }
}
