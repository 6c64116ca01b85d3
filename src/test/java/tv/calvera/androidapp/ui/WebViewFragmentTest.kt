/*
 * Tests the contact page that settings opens on the overlay container: its URL, its link handling,
 * pull-to-refresh, survival of activity recreation, and key handling on TV. press clicks on TV and
 * taps elsewhere, matching how each kind of device delivers the action, then idles the main
 * looper. On phones, mail links open a VIEW intent; on TV they are only consumed.
 */
package tv.calvera.androidapp.ui

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import tv.calvera.androidapp.utils.DeviceInfo

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    private val mail = "mailto:info@example.com"

    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    private fun press(view: View) {
        // On TV the item reacts to clicks; on phones the tap helper sends the lifted finger that
        // the item listens for.
        if (DeviceInfo.isTV(view.context)) view.performClick() else AppTestSupport.tap(view)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openContactPage(activity: MainActivity): WebView {
        press(activity.binding.header.toolbarTopIcon)
        val settings = activity.supportFragmentManager.findFragmentById(R.id.overlay_fragment_container) as SettingsFragment
        press(settings.binding.settingsContact)
        // The contact item puts the web page in the overlay container in place of settings.
        return activity.findViewById(R.id.webView)
    }

    private fun pullDown(view: View) {
        // A DOWN, two MOVEs and an UP ending 590 px lower, enough for the layout to start
        // refreshing, as the assertion below checks.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f)
            .forEach { (action, y) -> view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0)) }
        // The spinner's animation ends at a drawn frame, which Robolectric never draws
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke((view as ViewGroup).children.first { it !is WebView })
    }

    @Test
    fun pageLoadsItsUrlRefreshesAndHandsMailLinksToTheMailApp() {
        val activity = AppTestSupport.launch().get()
        val webView = openContactPage(activity)
        val page = shadowOf(webView)
        val contact = activity.getString(R.string.contactLink)
        assertEquals(contact, page.lastLoadedUrl)

        val client = page.webViewClient
        // Returning true means the client handled the mail link itself, here by starting an
        // activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, mail))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(mail, intent.dataString)

        // A followed link is loaded here, once: the web view is told it is taken
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/other"))
        assertEquals("https://example.com/other", page.lastLoadedUrl)
        // After a followed link, mail links still go to the mail app and a finished page stops the spinner
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(webView, mail))
        assertEquals(mail, shadowOf(activity).nextStartedActivity.dataString)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshWebView)
        pullDown(refresh)
        // Pulling down reloads the contact page rather than the followed link.
        assertEquals(contact, page.lastLoadedUrl)
        assertTrue(refresh.isRefreshing)
        page.webViewClient.onPageFinished(webView, contact)
        // onPageFinished is called by hand, because Robolectric's web view does not load pages.
        assertFalse(refresh.isRefreshing)

        // Without a mail app the link is still taken
        shadowOf(activity.application).checkActivities(true)
        // With checkActivities(true), starting an intent that no activity resolves throws, yet the
        // link is still reported as taken.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(webView, mail))
    }

    @Test
    fun pageIsShownAgainWhenTheSystemRecreatesTheActivity() {
        val controller = AppTestSupport.launch()
        openContactPage(controller.get())
        // recreate destroys the activity and rebuilds it from saved state, as on a configuration
        // change.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val page = controller.get().supportFragmentManager.findFragmentById(R.id.overlay_fragment_container)
        assertTrue(page is WebViewFragment)
        // The restored fragment's new web view must load the contact URL again.
        assertEquals(controller.get().getString(R.string.contactLink), shadowOf(page!!.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    @Config(qualifiers = "television")
    fun onTvMailLinksAreSwallowedAndKeysGoToThePage() {
        val activity = AppTestSupport.launch().get()
        val webView = openContactPage(activity)
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, mail))
        // On TV, a mail link starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        val container = activity.findViewById<View>(R.id.overlay_fragment_container)
        assertTrue(container.isFocused)
        // Robolectric's currentFocus doesn't follow focus by itself
        shadowOf(activity).setCurrentFocus(container)
        // dispatchKeyEvent returns true and focus stays on the container, so the key goes to the
        // page instead of moving focus.
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)))
        assertTrue(container.isFocused)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        // BACK pops the page and shows settings in the overlay again.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.overlay_fragment_container) is SettingsFragment)
    }
}
