/*
 * Tests the Settings screen opened from the toolbar person icon, once on the default phone
 * configuration and once with the television qualifier. On the phone it checks the logged-out rows
 * and the version text, that the booking row starts an external VIEW intent, and that the contact
 * row opens a WebViewFragment. On the TV it checks that the register, booking and help rows are
 * hidden.
 */
package tv.calvera.androidapp.ui.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.AppTestSupport.tap
import tv.calvera.androidapp.R
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.WebViewFragment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    /**
     * Casts whatever is in the overlay to SettingsFragment, so it fails if something else is on
     * top.
     */
    private fun MainActivity.settings() = supportFragmentManager.findFragmentById(R.id.overlay_fragment_container) as SettingsFragment

    @Test
    fun personIconOpensSettingsWithThePhoneRowsAndLinks() {
        val activity = AppTestSupport.launch().get()
        tap(activity.binding.header.toolbarTopIcon)
        with(activity.settings().binding) {
            assertEquals("Login", settingsLoginUser.text.toString())
            assertEquals(View.GONE, settingsLogout.visibility)
            listOf(settingsRegister, settingsBooking, settingsHelp).forEach { assertEquals(View.VISIBLE, it.visibility) }
            // The version text must contain version name and build number in the form "1.1.5
            // (261)".
            assertTrue(versionNr.text.contains("1.1.5 (261)"))

            tap(settingsBooking)
            // The booking row starts an ACTION_VIEW intent for bookingLink rather than opening a
            // screen inside the app.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(activity.getString(R.string.bookingLink), intent.dataString)

            // The contact row replaces Settings in the overlay with a WebViewFragment and sets the
            // toolbar title to "CONTACT".
            tap(settingsContact)
        }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.overlay_fragment_container) is WebViewFragment)
        assertEquals("CONTACT", activity.binding.header.toolbarText.text.toString())
    }

    @Test
    @Config(qualifiers = "television")
    fun onTvSettingsHaveNoRegisterBookingOrHelp() {
        val activity = AppTestSupport.launch().get()
        activity.binding.header.toolbarTopIcon.performClick()
        // The click is followed by idling the main looper, so the Settings fragment is attached
        // before its binding is read.
        shadowOf(Looper.getMainLooper()).idle()
        with(activity.settings().binding) {
            assertEquals(View.VISIBLE, settingsLoginUser.visibility)
            listOf(settingsRegister, settingsBooking, settingsHelp).forEach { assertEquals(View.GONE, it.visibility) }
        }
    }
}
