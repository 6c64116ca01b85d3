/*
 * Names the four tabs; TabViewHolder picks each tab's icon from these.
 */
package tv.calvera.androidapp.ui.tabbar

enum class ETabIdentifier {
    Home,
    Season,
    Search,
    Settings
}
