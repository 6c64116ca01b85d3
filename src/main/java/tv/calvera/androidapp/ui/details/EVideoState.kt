package tv.calvera.androidapp.ui.details

/**
 * Playback state of a single video, driving what its list item shows.
 */
enum class EVideoState {
    Free, // free game -> play button
    BookedNotAvailable, // nicht verfügbar -> not_available_text
    Booked, // gebucht -> watch_url vorhanden -> play button
    Pay, // bezahlen -> buchen
    NotAvailable, // video nicht verfügbar
}
