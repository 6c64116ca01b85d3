/*
 * Sends app events through Services: a background event when the process stops, skipped while
 * chromeSessionActive is true, and a close event on onClose. Both carry the current video id and
 * do nothing before bindServices.
 */
package tv.calvera.androidapp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import tv.calvera.api.enums.EAppEventsAction
import tv.calvera.api.responses.Video
import tv.calvera.api.services.Services

class AppLifecycleListener : LifecycleObserver {
    var video: Video? = null
    var chromeSessionActive = false

    private var services: Services? = null

    fun bindServices(services: Services) {
        this.services = services
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP only after the last activity has stopped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        if (!chromeSessionActive) {
            services?.calvera?.appEvents(EAppEventsAction.background, video?.id) {
            }
        }
    }

    fun onClose() {
        services?.calvera?.appEvents(EAppEventsAction.close_app, video?.id) {
        }
    }
}
