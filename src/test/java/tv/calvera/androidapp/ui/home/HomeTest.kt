/*
 * Tests the home screen against a local HttpServer whose status and body come from one mutable
 * pair, so each step changes the server's answer without restarting it. The same test checks the
 * cards, the error text shown for an error reply, and the screen after the server has stopped. A
 * second test runs HomeViewModel's API self-check on the shared server and then loads details
 * through DetailsViewModel. Pull-to-refresh is triggered by calling the layout's private listener
 * instead of a swipe gesture.
 */
package tv.calvera.androidapp.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.R
import tv.calvera.androidapp.ui.details.DetailsViewModel

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    @Test
    fun sectionsAsCardsPullToRefreshErrorTextAndEmptyView() {
        // The handler reads reply on every request, so reassigning it changes what the next
        // refresh receives.
        var reply = 200 to """{"result":[{"title":"Latest games","games":[
            {"id":1,"score":{"current":"2:1","additionalInfo":"2020-09-12"},"homeTeam":{"shortName":"HIN"},"guestTeam":{"shortName":"TAL"}},
            {"id":2,"score":{"current":null,"additionalInfo":"2020-09-19"},"homeTeam":{"shortName":"WAL"},"guestTeam":{"shortName":"BER"}}]}]}"""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/sections") { exchange ->
            val body = reply.second.toByteArray()
            exchange.sendResponseHeaders(reply.first, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // The property is set before launch so the app's API calls reach this server.
        System.setProperty("calvera.api.url", "http://127.0.0.1:${server.address.port}/")
        val root = AppTestSupport.launch().get().supportFragmentManager.fragments.last().requireView()
        val grid = root.requireViewById<View>(R.id.grid_view)
        val error = root.requireViewById<TextView>(R.id.text_view_error)
        val empty = root.requireViewById<View>(R.id.grid_view_empty_view)
        AppTestSupport.waitFor { texts(grid).contains("WAL") }
        // The texts are collected depth first: the section title, then each card's score, home
        // team, guest team and date.
        assertEquals(listOf("Latest games", "2:1", "HIN", "TAL", "2020-09-12", "-:-", "WAL", "BER", "2020-09-19"), texts(grid))
        assertEquals(View.GONE, empty.visibility)

        // An error status with a message makes the screen show that message, show the empty view
        // and hide the grid.
        reply = 503 to """{"error":{"message":"Down for maintenance"}}"""
        val refresh = root.requireViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_layout)
        pull(refresh)
        AppTestSupport.waitFor { error.visibility == View.VISIBLE }
        assertEquals("Down for maintenance", error.text.toString())
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, grid.visibility)

        // With the server stopped, the refresh fails without an answer; the error text is then
        // hidden while the empty view stays visible.
        server.stop(0)
        pull(refresh)
        AppTestSupport.waitFor { !refresh.isRefreshing }
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, empty.visibility)
    }

    @Test
    fun apiSelfCheckRunsItsWholeChain() {
        val activity = AppTestSupport.launch().get()
        HomeViewModel(activity.services, activity.session).testApi(activity)
        // The self-check logs under the tag "TEST"; its logout message is taken as the end of the
        // chain.
        AppTestSupport.waitFor { ShadowLog.getLogsForTag("TEST").any { it.msg == "Logout was successful" } }
        val details = DetailsViewModel(activity.services, activity.session)
        details.testDetails()
        AppTestSupport.waitFor { details.gameDetails.value != null }
        assertEquals("SV Hinterbach – SC Talbrück", details.gameDetails.value?.details?.title)
    }

    private fun pull(layout: SwipeRefreshLayout) {
        // Setting isRefreshing first matches the state a real swipe produces before the listener
        // is called.
        layout.isRefreshing = true
        // mListener is a private field of SwipeRefreshLayout, read by reflection to run the same
        // callback that a swipe triggers.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Recurses through view groups and collects the text of every TextView in layout order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
