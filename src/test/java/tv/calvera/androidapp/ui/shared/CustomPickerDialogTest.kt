/*
 * Checks CustomPickerDialog under Robolectric. show builds the dialog on a fresh Activity, records
 * each reported choice in picked through onSelected, and returns the NumberPicker that is the
 * dialog's view. ok presses the positive button, then drains the main looper so the selection
 * callback has run before anything is asserted. The tests cover preselection by value, items whose
 * title function gives null, and D-pad wrapping on a television configuration.
 */
package tv.calvera.androidapp.ui.shared

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.widget.NumberPicker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class CustomPickerDialogTest {
    private val items = listOf("a", "b", "c")
    /**
     * JUnit builds a new test instance per test, so picked starts empty in each test and collects
     * choices in call order across several show calls.
     */
    private val picked = mutableListOf<String>()

    private fun show(preselect: String?, title: (String) -> String? = { it }): NumberPicker {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CustomPickerDialog(activity, "Pick", items, title, preselect).apply { onSelected = { picked.add(it) } }.show()
        // The cast holds only because the dialog sets the NumberPicker itself as its view; the
        // returned picker is the live one the dialog reports from.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as NumberPicker
    }

    private fun ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun preselectedItemIsShownAndReportedOnOk() {
        assertEquals(2, show("c").value)
        ok()
        // "x" is not among the items, so the picker falls back to index 0 and OK reports "a".
        assertEquals(0, show("x").value)
        ok()
        assertEquals(listOf("c", "a"), picked)
    }

    @Test
    fun itemWithoutTitleKeepsItsPlace() {
        // The title function gives null for "b", which is shown as an empty string but keeps index
        // 1, so "c" stays at index 2 and is still reported by value.
        val picker = show("c") { if (it == "b") null else it }
        assertEquals(listOf("a", "", "c"), picker.displayedValues.toList())
        assertEquals(2, picker.value)
        ok()
        assertEquals(listOf("c"), picked)
    }

    @Test
    @Config(qualifiers = "television")
    fun dpadUpAndDownWrapAround() {
        val picker = show(null)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Only ACTION_DOWN is dispatched, and no ok() follows: DPAD_CENTER alone confirms the
        // current value. With no preselection the picker starts at 0, so UP wraps to the last
        // index 2 and DOWN from 2 wraps to 0.
        fun press(key: Int) = dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        press(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(2, picker.value)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(0, picker.value)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf("c", "a"), picked)
    }
}
