/*
 * Checks that CalveraService turns both a server refusal and an unreachable host into
 * ServiceResults, against the local test server.
 */
package tv.calvera.androidapp

import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.calvera.api.responses.LoginResponse
import tv.calvera.api.services.CalveraService
import tv.calvera.api.services.ServiceResult

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private lateinit var url: String

    @Before
    fun setUp() {
        url = AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    private fun login(baseUrl: String): ServiceResult<LoginResponse> {
        var result: ServiceResult<LoginResponse>? = null
        CalveraService(baseUrl).login("test.user@mail.example", "wrong") { result = it }
        // The callback is posted to the main looper, so waitFor must idle it before result is set.
        AppTestSupport.waitFor { result != null }
        return result!!
    }

    @Test
    fun refusedReplyAndFailedConnectionBecomeServiceResults() {
        val refused = login(url)
        assertFalse(refused.success)
        assertEquals(403, refused.status)
        assertEquals("Wrong email or password.", refused.data?.error?.message)

        // Binding port 0 and then closing the socket gives a port that is most likely closed when
        // login connects.
        val closedPort = ServerSocket(0).use { it.localPort }
        val failed = login("http://127.0.0.1:$closedPort/")
        assertFalse(failed.success)
        // A failed connection gives null data and a null status, unlike the refusal above.
        assertNull(failed.data)
        assertNull(failed.status)
    }
}
