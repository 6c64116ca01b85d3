/*
 * Adds no behavior to MediaRouteActionProvider; it only forwards the context.
 */
package tv.calvera.androidapp.ui.video

import android.content.Context
import androidx.mediarouter.app.MediaRouteActionProvider

class CastMediaRouteActionProvider(context: Context) : MediaRouteActionProvider(context)
