/*
 * Checks, under a German locale, that the first launch stores the device language and that a later
 * launch restores the saved token into the service.
 */
package tv.calvera.androidapp

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StartLanguageTokenTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    @Test
    @Config(qualifiers = "de")
    fun firstStartStoresTheDeviceLanguageAndTheNextStartRestoresTheToken() {
        val first = AppTestSupport.launch()
        val activity = first.get()
        assertEquals("de", activity.getSharedPreferences("session", 0).getString("language", null))

        var loggedIn = false
        // Logs in against the test server so that Session stores a token in preferences.
        activity.session.login("test.user@mail.example", "PASSWORD_PLACEHOLDER") { success, _ -> loggedIn = success }
        AppTestSupport.waitFor { loggedIn }
        val token = activity.services.calvera.authorizationToken!!
        // a new process starts without it
        activity.services.calvera.authorizationToken = null
        first.pause().stop().destroy()

        val second = AppTestSupport.launch().get()
        // The in-memory token was cleared above, so a match shows that the new launch read it from
        // preferences.
        assertEquals(token, second.services.calvera.authorizationToken)
        assertEquals("de", second.session.loadLanguage())
    }
}
