/*
 * A Robolectric run that walks the main screens and saves a PNG of each: the three tabs, a search
 * for "hin", the first game's details and settings. Every step waits a fixed 1.5 s, then writes
 * the screenshot and prints its path. The server is stopped in finally, even when a step throws.
 */
package tv.calvera.androidapp

import android.widget.EditText
import androidx.leanback.widget.VerticalGridView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tv.calvera.androidapp.ui.MainActivity

/**
 * The start: the API stand-in, the launcher activity, and a PNG of each screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        AppTestSupport.startServer()
        try {
            val activity = AppTestSupport.launch().get()
            showTab(activity, 0, "home")
            showTab(activity, 1, "season")
            showTab(activity, 2, "search")
            activity.binding.header.toolbarSearch.setText("hin")
            settle(activity, "search-hin")
            showTab(activity, 0, "home-again")
            val firstSection = activity.findViewById<VerticalGridView>(R.id.grid_view).getChildAt(0)
            // Each row of the outer grid holds an inner horizontal grid with the same id; the
            // inner grid's first child is the first game card.
            AppTestSupport.tap(firstSection.findViewById<androidx.leanback.widget.HorizontalGridView>(R.id.grid_view).getChildAt(0))
            settle(activity, "details")
            activity.onBackPressed()
            AppTestSupport.tap(activity.binding.header.toolbarTopIcon)
            settle(activity, "settings")
        } finally {
            AppTestSupport.stopServer()
        }
    }

    private fun showTab(activity: MainActivity, index: Int, name: String) {
        AppTestSupport.tap(activity.binding.tabbar.tabbarGridview.getChildAt(index))
        settle(activity, name)
    }

    private fun settle(activity: MainActivity, name: String) {
        // This waits for wall-clock time rather than a condition, while waitFor keeps running the
        // main looper.
        val end = System.currentTimeMillis() + 1500
        AppTestSupport.waitFor { System.currentTimeMillis() > end }
        println("screen: " + AppTestSupport.screenshot(activity, name))
    }
}
