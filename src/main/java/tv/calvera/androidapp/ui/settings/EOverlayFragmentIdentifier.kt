/*
 * Defines a closed set of three constants with no properties or behavior.
 */
package tv.calvera.androidapp.ui.settings

enum class EOverlayFragmentIdentifier {
    Settings,
    Login,
    Details
}
