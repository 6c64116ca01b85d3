/*
 * Actions the app reports; CalveraService sends each by its name.
 */
package tv.calvera.api.enums

enum class EAppEventsAction {
    background,
    close_app,
    start_video,
    close_video
}
