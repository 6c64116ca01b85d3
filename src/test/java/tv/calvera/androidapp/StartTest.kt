/*
 * Checks that a launch through the splash lands on HomeFragment, that its grid fills with sections
 * from the server, and that a language is stored.
 */
package tv.calvera.androidapp

import android.view.View
import androidx.leanback.widget.VerticalGridView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.calvera.androidapp.ui.home.HomeFragment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    @Test
    fun splashOpensMainActivityOnHomeWithTheSections() {
        val activity = AppTestSupport.launch().get()
        // The fragment added last is expected to be the home screen.
        val home = activity.supportFragmentManager.fragments.last()
        assertTrue(home is HomeFragment)
        val grid = home.requireView().findViewById<VerticalGridView>(R.id.grid_view)
        // Sections arrive asynchronously, so the test waits until the adapter holds items before
        // checking visibility.
        AppTestSupport.waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, grid.visibility)
        assertNotNull(activity.getSharedPreferences("session", 0).getString("language", null))
    }
}
