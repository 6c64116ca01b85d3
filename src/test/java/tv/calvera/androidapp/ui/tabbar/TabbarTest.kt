/*
 * Tests the tab bar at two levels. The first is a full MainActivity launched against the
 * AppTestSupport server, where tapping a tab swaps the top fragment and back presses unwind. The
 * second is a bare TabbarAdapter whose holders are created and bound by hand. Selection is
 * observed only through the alpha of each tab's title: 1 for the selected tab, 0.5 for the others.
 */
package tv.calvera.androidapp.ui.tabbar

import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.R
import tv.calvera.androidapp.ui.MainActivity
import tv.calvera.androidapp.ui.home.HomeFragment
import tv.calvera.androidapp.ui.search.SearchFragment
import tv.calvera.androidapp.ui.season.SeasonFragment

@RunWith(RobolectricTestRunner::class)
class TabbarTest {
    @Before
    fun setUp() {
        // Each test starts its own server, and tearDown stops it, so no state leaks between tests.
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    @Test
    fun tabsSwitchAndHighlightBackReturnsHomeAndThenCloses() {
        val activity = AppTestSupport.launch().get()
        val tabs = activity.requireViewById<ViewGroup>(R.id.tabbar_gridview)
        // The tabs are added after launch rather than during it, so their count is polled until
        // all three exist.
        AppTestSupport.waitFor { tabs.childCount == 3 }
        assertEquals(listOf(1f, 0.5f, 0.5f), alphas(tabs))
        AppTestSupport.tap(tabs.getChildAt(1))
        assertTrue(top(activity) is SeasonFragment)
        assertEquals(listOf(0.5f, 1f, 0.5f), alphas(tabs))
        AppTestSupport.tap(tabs.getChildAt(2))
        assertTrue(top(activity) is SearchFragment)
        assertEquals(listOf(0.5f, 0.5f, 1f), alphas(tabs))

        // One back from Search goes straight to Home, not to Season, and leaves a single fragment
        // in the manager. Only a second back, from Home, finishes the activity.
        back(activity)
        assertTrue(top(activity) is HomeFragment)
        assertEquals(1, activity.supportFragmentManager.fragments.size)
        assertEquals(listOf(1f, 0.5f, 0.5f), alphas(tabs))
        assertFalse(activity.isFinishing)
        back(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun selectHighlightsOnlyThatTabsHolder() {
        val tabs = arrayOf(
            Tab("Home", ETabIdentifier.Home, Any::class.java),
            Tab("Season", ETabIdentifier.Season, Any::class.java),
            Tab("Search", ETabIdentifier.Search, Any::class.java)
        )
        val adapter = TabbarAdapter(tabs)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Bound as the tab bar's grid binds them, so each holder knows its position
        val holders = tabs.indices.map { adapter.onCreateViewHolder(parent, 0).also { holder -> adapter.bindViewHolder(holder, it) } }
        val titles = holders.map { it.itemView.requireViewById<TextView>(R.id.tabbar_title) }
        assertEquals(listOf(1f, 0.5f, 0.5f), titles.map { it.alpha })
        adapter.select(tabs[2])
        assertEquals(listOf(0.5f, 0.5f, 1f), titles.map { it.alpha })
        // A tab that is not in the adapter's array matches no holder, so all three titles end up
        // dimmed and none keeps full alpha.
        adapter.select(Tab("Settings", ETabIdentifier.Settings, Any::class.java))
        assertEquals(listOf(0.5f, 0.5f, 0.5f), titles.map { it.alpha })
    }

    /**
     * The last fragment in the manager's list is taken as the one on screen.
     */
    private fun top(activity: MainActivity) = activity.supportFragmentManager.fragments.last()

    private fun alphas(tabs: ViewGroup) = (0 until tabs.childCount).map { tabs.getChildAt(it).requireViewById<TextView>(R.id.tabbar_title).alpha }

    /**
     * A full DOWN and UP pair is sent. Idling the main looper then lets posted back handling and
     * fragment transactions finish before the assertions run.
     */
    private fun back(activity: MainActivity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
