/*
 * Tests the Search tab in two ways: through the UI on the shared server, and through
 * SearchViewModel alone against a local HttpServer. The UI test types queries into the toolbar
 * field and waits on the visibility of the results, the error text and the intro view. It then
 * checks that the field keeps a single text watcher after leaving the tab and coming back. The
 * view-model test swaps the server's reply before each search and checks how networkError and
 * searchError are set and cleared.
 */
package tv.calvera.androidapp.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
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
import org.robolectric.RuntimeEnvironment
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.R
import tv.calvera.androidapp.utils.Session
import tv.calvera.api.services.Services

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    @Test
    fun resultsNoGamesNoInternetAndIntro() {
        val activity = AppTestSupport.launch().get()
        val tabs = activity.requireViewById<ViewGroup>(R.id.tabbar_gridview)
        // The tab bar fills asynchronously; of its three tabs, index 2 is Search.
        AppTestSupport.waitFor { tabs.childCount == 3 }
        AppTestSupport.tap(tabs.getChildAt(2))
        val field = activity.requireViewById<EditText>(R.id.toolbar_search)
        val results = activity.requireViewById<View>(R.id.search_grid_view)
        val error = activity.requireViewById<TextView>(R.id.search_error)
        val intro = activity.requireViewById<View>(R.id.search_view_intro)

        // Typing into the field starts a search with no further action; "hi" returns at least one
        // section of games.
        field.setText("hi")
        AppTestSupport.waitFor { results.visibility == View.VISIBLE }
        assertTrue(texts(results).containsAll(listOf("Season 2020/21", "HIN", "TAL", "2:1")))

        // A query with no match shows the nogames text and hides the results.
        field.setText("Xylophon")
        AppTestSupport.waitFor { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.nogames), error.text.toString())
        assertEquals(View.GONE, results.visibility)

        // Checked without waiting: a one-letter query shows the intro at once and makes the error
        // INVISIBLE rather than GONE.
        field.setText("H")
        assertEquals(View.VISIBLE, intro.visibility)
        assertEquals(View.INVISIBLE, error.visibility)

        // With the server stopped, the next query fails with no connection and shows the
        // noInternet text.
        AppTestSupport.stopServer()
        field.setText("HIN")
        AppTestSupport.waitFor { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.noInternet), error.text.toString())

        // Back on Search from another tab, the field has just the new screen's watcher
        AppTestSupport.tap(tabs.getChildAt(0))
        AppTestSupport.tap(tabs.getChildAt(2))
        // mListeners is TextView's private list of text watchers; a size of 1 means the earlier
        // screen's watcher was removed.
        val watchers = TextView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
        assertEquals(1, (watchers.get(field) as List<*>).size)
    }

    @Test
    fun errorFlagsAreSetByTheirFailureAndClearedByAResult() {
        // A null reply makes the handler close the exchange without sending headers, so the client
        // gets no usable response.
        var reply: String? = null
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/search") { exchange ->
            reply?.toByteArray()?.let { body ->
                exchange.sendResponseHeaders(if (reply!!.contains("error")) 404 else 200, body.size.toLong())
                exchange.responseBody.write(body)
            }
            exchange.close()
        }
        server.start()
        System.setProperty("calvera.api.url", "http://127.0.0.1:${server.address.port}/")
        AppTestSupport.setupProviders()
        val services = Services("", false)
        val vm = SearchViewModel(services, Session(services, RuntimeEnvironment.getApplication()))
        fun search(answer: String?) {
            reply = answer
            // gamesSections is cleared first, so the wait below sees the answer to this search and
            // not the previous one.
            vm.gamesSections.value = null
            vm.updateSearchText("HIN")
            AppTestSupport.waitFor { vm.gamesSections.value != null }
        }
        search(null)
        // A failed exchange sets networkError.
        assertTrue(vm.networkError)
        search("""{"result":[{"title":"Season","games":[]}]}""")
        // A normal result clears both flags.
        assertFalse(vm.networkError || vm.searchError)
        search("""{"error":{"message":"No games found"}}""")
        // An error body sets searchError only.
        assertTrue(vm.searchError && !vm.networkError)
        // A network failure followed by an empty list of sections still clears both flags.
        search(null)
        search("""{"result":[]}""")
        assertFalse(vm.networkError || vm.searchError)
        server.stop(0)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
