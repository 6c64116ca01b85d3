package tv.calvera.androidapp.ui.video

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * The Cast SDK's expanded controller, named by CastOptionsProvider.
 */
class ExpandedControlsActivity : ExpandedControllerActivity()
