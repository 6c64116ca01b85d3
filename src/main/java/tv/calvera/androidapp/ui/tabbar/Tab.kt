/*
 * Pairs a tab's title and identifier with a fragment class.
 */
package tv.calvera.androidapp.ui.tabbar

data class Tab(val title: String, val identifier: ETabIdentifier, val fragmentClass: Class<*>)
