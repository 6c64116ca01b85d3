/*
 * Picks a display state by checks in fixed order. A free type wins over everything, a paid video
 * with a watch URL becomes Booked, and a null video or an unknown type is NotAvailable.
 */
package tv.calvera.androidapp.ui.details

import tv.calvera.api.responses.Video

object VideoStateFactory {

    fun fromVideo(video: Video?): EVideoState {
        return video?.let {
            if (it.type == "free") {
                EVideoState.Free
            } else if (it.notAvailableText != null) {
                EVideoState.BookedNotAvailable
            } else if (it.watchUrl != null) {
                EVideoState.Booked
            } else if (it.type == "pay") {
                EVideoState.Pay
            } else {
                EVideoState.NotAvailable
            }
        } ?: EVideoState.NotAvailable
    }

}
