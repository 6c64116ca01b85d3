package tv.calvera.androidapp.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build

/**
 * Answers from the device's UI mode, features, maker, model and configuration.
 */
object DeviceInfo {
    fun isTV(context: Context?): Boolean {
        context ?: return false
        // Either the TV UI mode or the leanback feature is enough; a null context counts as not a
        // TV.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION ||
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    /**
     * Only TVs count, so an Amazon phone or tablet is never taken for a Fire TV.
     */
    fun isFireTV(context: Context?): Boolean = isTV(context) && Build.MANUFACTURER.equals("Amazon", ignoreCase = true)

    // The first Fire TV Stick reports the model AFTM.
    fun isOldFireStick(context: Context?): Boolean = isFireTV(context) && Build.MODEL == "AFTM"

    fun isOrientationPortrait(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}
