/*
 * Checks what Session persists across instances. Each restart builds a new Session on the same
 * application, so only stored values carry over. Login and logout run asynchronously against the
 * AppTestSupport server and are awaited through their callbacks. Logout clears the token and user
 * but keeps the device ID and language.
 */
package tv.calvera.androidapp.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.api.services.Services

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    /**
     * Because this is a getter, each restart gets its own Services instance rather than sharing
     * one.
     */
    private val services get() = Services("https://unused.example/", true)

    private fun restart() = Session(services, RuntimeEnvironment.getApplication())

    @Test
    fun aNewSessionKeepsTheStoredValuesAndLogoutClearsTokenAndUser() {
        val first = restart()
        first.storeLanguage("de")
        var loggedIn = false
        // The callback's first argument is the success flag; the second is ignored here.
        first.login("tester@demo.example", "PASSWORD_PLACEHOLDER") { success, _ -> loggedIn = success }
        AppTestSupport.waitFor { loggedIn }

        val second = restart()
        assertEquals(first.deviceID, second.deviceID)
        assertEquals("de", second.loadLanguage())
        assertEquals(first.loadAuthorizationToken()!!, second.loadAuthorizationToken())
        assertEquals("Tester", second.loadUser()?.username)
        assertEquals("tester@demo.example", second.loadUser()?.email)

        var loggedOut = false
        second.logout { loggedOut = true }
        AppTestSupport.waitFor { loggedOut }
        val third = restart()
        assertNull(third.loadAuthorizationToken())
        assertNull(third.loadUser())
        // The device ID and language survive logout, so the third instance still matches the
        // first.
        assertEquals(first.deviceID, third.deviceID)
        assertEquals("de", third.loadLanguage())
    }
}
