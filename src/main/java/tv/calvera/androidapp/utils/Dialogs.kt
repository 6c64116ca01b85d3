/*
 * Shows the three alert dialogs the app uses, each built and shown at once on the given context.
 */
package tv.calvera.androidapp.utils

import android.app.AlertDialog
import android.content.Context
import tv.calvera.androidapp.R

object Dialogs {
    /**
     * onClose runs on every dismissal, whether by the OK button, back or an outside tap; when it
     * is null, nothing runs.
     */
    fun showError(context: Context, message: String, onClose: (() -> Unit)? = null) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .setOnDismissListener { onClose?.invoke() }
            .show()
    }

    fun showDefaultWithCancel(context: Context, message: String, title: String, onOk: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> onOk() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun showDefaultOkOnly(context: Context, message: String, buttonText: String, onOk: () -> Unit) {
        // Back and outside taps don't close this dialog, so the button is the user's only way out.
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText) { _, _ -> onOk() }
            .show()
    }
}
