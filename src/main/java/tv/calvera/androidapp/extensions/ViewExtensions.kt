package tv.calvera.androidapp.extensions

import android.view.MotionEvent
import android.view.View
import tv.calvera.androidapp.utils.DeviceInfo

/**
 * When using a [LeanbackGridView] as menu that should behave the same on TV and phone,
 * you have to take some respect on how the elements in the [LeanbackGridView] can
 * be clicked.
 *
 * Depending on the running device, on TV the onClickListener is set, so the item is
 * clicked when the view has focus and the OK button is pressed.
 * On other devices releasing a touch on the view performs the click.
 *
 * do:
 * myLeanbackMenuElement.setLeanbackGridViewItemClickListener { doSomething() }
 *
 * don't:
 * myLeanbackMenuElement.setOnClickListener { doSomething() }
 */
fun View.setLeanbackGridViewItemClickListener(callback: () -> Unit) {
    if (DeviceInfo.isTV(context)) {
        // on TV
        setOnClickListener { callback() }
    } else {
        // on Phone
        setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // Fires once per touch that ends on UP; a cancelled gesture (ACTION_CANCEL) never
                // runs the callback.
                callback()
            }
            // Returning true consumes every touch event, so the view never sees the DOWN/UP pair
            // it needs for its own click or long-click handling.
            true
        }
    }
}
