/*
 * Builds a modal list picker from a NumberPicker inside an AlertDialog and reports the chosen item
 * through onSelected. The constructor does all the setup. It fills the picker with item titles and
 * stores the first or preselected item in selectedValue. It then wires input by device type: OK
 * and Cancel buttons plus a tap on touch devices, or a key listener on TV. Scrolling and D-pad
 * moves both update selectedValue, and onOkClicked passes that value on before dismissing. With an
 * empty list nothing is built, so show does nothing.
 */
package tv.calvera.androidapp.ui.shared

import android.app.AlertDialog
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.NumberPicker
import tv.calvera.androidapp.R
import tv.calvera.androidapp.utils.DeviceInfo

class CustomPickerDialog<TData>(
    context: Context,
    title: String,
    private val data: List<TData>,
    private val itemTitleSelector: (TData) -> String?,
    preselectItem: TData?
) {
    private var picker: NumberPicker? = null
    private var dialog: AlertDialog? = null
    private var selectedValue: TData? = null

    init {
        if (data.isNotEmpty()) {
            // On Fire TV the picker gets a dedicated theme; other devices use the caller's context
            // as is.
            val contextWrapper = if (DeviceInfo.isFireTV(context)) {
                ContextThemeWrapper(context, R.style.FireTVNumberPickerTheme)
            } else context

            picker = NumberPicker(contextWrapper).apply {
                minValue = 0
                maxValue = data.size - 1
                // Titles that map to null are shown empty, so every item keeps its index.
                displayedValues = data.map { itemTitleSelector(it) ?: "" }.toTypedArray()
                setOnValueChangedListener { _, _, newIndex -> updateSelectedValue(newIndex) }
            }
            selectedValue = data.first()

            // set preselected item if any
            if (preselectItem != null) {
                val preselectedIndex = data.indexOf(preselectItem)
                // Index 0 is already the picker's starting value, so only later positions need
                // setting.
                if (preselectedIndex > 0) {
                    picker?.value = preselectedIndex
                }
                // Stored only when indexOf found it, so OK reports the item the picker shows.
                if (preselectedIndex >= 0) {
                    selectedValue = preselectItem
                }
            }

            val builder = AlertDialog.Builder(context)
                .setView(picker)
                .setTitle(title)

            if (!DeviceInfo.isTV(context)) {
                builder.setPositiveButton(R.string.ok) { _, _ -> onOkClicked() }
                    .setNegativeButton(R.string.cancel) { _, _ -> onCancelClicked() }
            }

            dialog = builder.create()

            picker?.apply {
                // Blocking descendant focus keeps the picker's child views from taking focus, so
                // key events reach the dialog.
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }

            if (DeviceInfo.isTV(context)) {
                // Returning true consumes every key, so back and the D-pad are handled only here;
                // up and down wrap around through setSelectedIndex.
                dialog?.setOnKeyListener { _, _, event ->
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        when (event.keyCode) {
                            KeyEvent.KEYCODE_BACK -> onCancelClicked()
                            KeyEvent.KEYCODE_DPAD_CENTER -> onOkClicked()
                            KeyEvent.KEYCODE_DPAD_UP -> setSelectedIndex((picker?.value ?: 0) - 1)
                            KeyEvent.KEYCODE_DPAD_DOWN -> setSelectedIndex((picker?.value ?: 0) + 1)
                        }
                    }
                    true
                }
            } else {
                picker?.setOnClickListener { onOkClicked() }
            }
        }
    }

    var onSelected: ((TData) -> Unit)? = null

    fun show() {
        dialog?.show()
    }

    private fun dismiss() {
        dialog?.dismiss()
    }

    private fun updateSelectedValue(selectedIndex: Int) {
        // Guards against an index past the end; picker values start at 0.
        if (data.size > selectedIndex) {
            selectedValue = data[selectedIndex]
        }
    }

    private fun onOkClicked() {
        selectedValue?.let { onSelected?.invoke(it) }
        dismiss()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    private fun setSelectedIndex(index: Int) {
        // Wraps around the ends: with 5 items, 5 becomes 0 and -1 becomes 4.
        val newIndex = when {
            index >= data.size -> 0
            index < 0 -> data.size - 1
            else -> index
        }
        picker?.value = newIndex
        updateSelectedValue(newIndex)
    }
}
