/*
 * Tests the login screen reached through Settings: the privacy switch gating the button, failed
 * logins, a successful one, and two ways a login can end without an answer in time. The helpers
 * open the login screen from the toolbar and fill in and submit the form. One test uses a local
 * HttpServer that answers slowly with 403; another stops the shared server so the login has no
 * connection.
 */
package tv.calvera.androidapp.ui.settings

import android.view.View
import android.view.ViewGroup
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.AppTestSupport.tap
import tv.calvera.androidapp.R
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.video.VideoTestSupport

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    /**
     * Settings and Login are both placed in the overlay container, so this returns whichever is on
     * top.
     */
    private fun MainActivity.overlay() = supportFragmentManager.findFragmentById(R.id.overlay_fragment_container)

    private fun openLogin(activity: MainActivity): LoginFragment {
        // The toolbar icon puts Settings in the overlay; its login row then replaces it with
        // LoginFragment.
        tap(activity.binding.header.toolbarTopIcon)
        tap((activity.overlay() as SettingsFragment).binding.settingsLoginUser)
        return activity.overlay() as LoginFragment
    }

    private fun LoginFragment.submit(password: String) = with(binding) {
        loginEmail.setText("test.user@mail.example")
        loginPassword.setText(password)
        // performClick toggles the switch, so it is only clicked when off; clicking it when on
        // would turn it off and disable the button.
        if (!privacySwitch.isChecked) privacySwitch.performClick()
        tap(loginButton)
    }

    @Test
    fun privacySwitchEnablesLoginAndWrongCredentialsThenSuccessShowTheUser() {
        val controller = AppTestSupport.launch()
        val activity = controller.get()
        val login = openLogin(activity)
        // The login button stays disabled until the privacy switch is turned on.
        assertFalse(login.binding.loginButton.isEnabled)
        login.binding.privacySwitch.performClick()
        assertTrue(login.binding.loginButton.isEnabled)

        login.submit("wrong")
        AppTestSupport.waitFor { login.binding.loginError.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.loginError), login.binding.loginError.text.toString())
        // Further failures keep the box as the first one laid out with the error, the button in it
        fun box() = login.binding.loginBox.run { VideoTestSupport.run(300); listOf(height, (layoutParams as ViewGroup.MarginLayoutParams).topMargin, login.binding.loginButton.height) }
        // The second failure is measured, and three more must leave all three values unchanged.
        login.submit("wrong")
        val shown = box()
        repeat(3) { login.submit("wrong") }
        assertEquals(shown, box())
        // A button height above zero shows the button still lies inside the box.
        assertTrue(shown.last() > 0)

        login.submit("PASSWORD_PLACEHOLDER")
        // A successful login puts Settings back in the overlay, showing the user's name and email
        // and a visible logout row.
        AppTestSupport.waitFor { activity.overlay() is SettingsFragment }
        with((activity.overlay() as SettingsFragment).binding) {
            assertEquals(activity.getString(R.string.user, "Test User", "test.user@mail.example"), settingsLoginUser.text.toString())
            assertEquals(View.VISIBLE, settingsLogout.visibility)
        }
        // The app closes with Settings on top
        activity.finish()
        // Driving the lifecycle to destroy must complete without throwing while Settings is still
        // in the overlay.
        controller.pause().stop().destroy()
    }

    @Test
    fun leavingBeforeAFailedLoginIsAnsweredKeepsSettings() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            // Only /login is delayed by 1000 ms, so the back press happens before the failure
            // arrives; every path gets the same 403 error body.
            if (exchange.requestURI.path == "/login") Thread.sleep(1000)
            val body = """{"error":{"message":"Wrong email or password."}}""".toByteArray()
            exchange.sendResponseHeaders(403, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("calvera.api.url", "http://127.0.0.1:${server.address.port}/")
        val activity = AppTestSupport.launch().get()
        openLogin(activity).submit("wrong")
        activity.onBackPressed()
        // The 2000 of VideoTestSupport.run covers the delayed reply; when the failure arrives it
        // must leave Settings in the overlay.
        VideoTestSupport.run(2000)
        assertTrue(activity.overlay() is SettingsFragment)
        server.stop(0)
    }

    @Test
    fun loginWithoutConnectionSaysNoInternet() {
        val activity = AppTestSupport.launch().get()
        val login = openLogin(activity)
        // calvera.api.url now names a closed port
        AppTestSupport.stopServer()
        login.submit("PASSWORD_PLACEHOLDER")
        AppTestSupport.waitFor { login.binding.loginError.visibility == View.VISIBLE }
        // A failed connection shows noInternet, not the wrong-credentials text.
        assertEquals(activity.getString(R.string.noInternet), login.binding.loginError.text.toString())
    }
}
