/*
 * Tests the Season tab on the shared server: it shows the first season, a picker dialog switches
 * to another season, and a game card from that season opens its details. The waits poll for texts
 * that only the expected season contains, and only then are the toolbar title and the cards
 * checked. The texts helper collects every TextView text below a root.
 */
package tv.calvera.androidapp.ui.season

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import tv.calvera.androidapp.AppTestSupport
import tv.calvera.androidapp.R
import tv.calvera.androidapp.ui.details.DetailsFragment

@RunWith(RobolectricTestRunner::class)
class SeasonTest {
    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    @Test
    fun seasonTabShowsFirstSeasonAndThePickerLoadsAnother() {
        val activity = AppTestSupport.launch().get()
        val tabs = activity.requireViewById<ViewGroup>(R.id.tabbar_gridview)
        AppTestSupport.waitFor { tabs.childCount == 3 }
        // Index 1 of the three tabs is the Season tab.
        AppTestSupport.tap(tabs.getChildAt(1))
        val title = activity.requireViewById<TextView>(R.id.toolbar_text)
        val root = activity.requireViewById<View>(R.id.fragment_container)
        AppTestSupport.waitFor { texts(root).contains("Matchday 2") }
        // The toolbar shows the season name in upper case, although the picker lists it as "Season
        // 2019/20".
        assertEquals("SEASON 2019/20", title.text.toString())
        assertTrue(texts(root).containsAll(listOf("HIN", "BER", "3:1")))

        // The toolbar icon opens a dialog whose content view is a NumberPicker.
        AppTestSupport.tap(activity.requireViewById(R.id.toolbar_top_icon))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val picker = shadowOf(dialog).view as NumberPicker
        assertEquals(listOf("Season 2019/20", "Season 2020/21"), picker.displayedValues.toList())
        // Setting value in code does not call the change listener, so it is called by hand with
        // old value 0 and new value 1 before confirming.
        picker.value = 1
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 0, 1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // "2:1" appears only in the 2020/21 data, so this waits for the new season to load.
        AppTestSupport.waitFor { texts(root).contains("2:1") }
        assertEquals("SEASON 2020/21", title.text.toString())

        val section = root.requireViewById<ViewGroup>(R.id.grid_view).getChildAt(0)
        // The first card of the first section opens that game's details in the overlay.
        AppTestSupport.tap(section.requireViewById<ViewGroup>(R.id.grid_view).getChildAt(0))
        AppTestSupport.waitFor { activity.supportFragmentManager.fragments.last() is DetailsFragment }
        val details = activity.requireViewById<View>(R.id.overlay_fragment_container)
        AppTestSupport.waitFor { texts(details).contains("SV Hinterbach – SC Talbrück") }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
