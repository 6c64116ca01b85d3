/*
 * Tests logout on the shared server: it logs in through the session, proves the token works with a
 * direct HTTP call, logs out from the Settings screen, and checks both the client's stored state
 * and the server's answer to the old token.
 */
package tv.calvera.androidapp.ui.settings

import android.view.View
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.AppTestSupport.tap
import tv.calvera.androidapp.R

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private lateinit var url: String

    @Before
    fun setUp() {
        // startServer returns the base URL; paths are appended to it directly, so it ends with a
        // slash.
        url = AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    /**
     * Calls canbook directly, with the token as the Authorization header, to learn what the server
     * thinks of the token; the status is read before disconnecting.
     */
    private fun canBookStatus(token: String) = (URL(url + "videos/5001/canbook").openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", token)
        responseCode.also { disconnect() }
    }

    @Test
    fun logoutRevokesTheTokenAndSettingsShowLoginAgain() {
        val activity = AppTestSupport.launch().get()
        var loggedIn = false
        activity.session.login("test.user@mail.example", "PASSWORD_PLACEHOLDER") { success, _ -> loggedIn = success }
        AppTestSupport.waitFor { loggedIn }
        val token = activity.session.loadAuthorizationToken()!!
        // Before logout the token is accepted.
        assertEquals(200, canBookStatus(token))

        tap(activity.binding.header.toolbarTopIcon)
        val settings = activity.supportFragmentManager.findFragmentById(R.id.overlay_fragment_container) as SettingsFragment
        assertEquals(View.VISIBLE, settings.binding.settingsLogout.visibility)
        tap(settings.binding.settingsLogout)
        // The login row returning to "Login" marks the end of the logout.
        AppTestSupport.waitFor { settings.binding.settingsLoginUser.text.toString() == "Login" }

        assertEquals(View.GONE, settings.binding.settingsLogout.visibility)
        assertNull(activity.session.loadAuthorizationToken())
        assertNull(activity.session.loadUser())
        // Logout clears the token from the session store and from the service's request state.
        assertNull(activity.services.calvera.authorizationToken)
        // A 401 for the old token shows the server revoked it, not just the client.
        assertEquals(401, canBookStatus(token))
    }
}
