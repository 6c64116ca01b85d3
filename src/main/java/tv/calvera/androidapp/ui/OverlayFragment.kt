/*
 * Fragment that tells a MainActivity host when it is detached, so the host learns the overlay
 * closed.
 */
package tv.calvera.androidapp.ui

open class OverlayFragment : InjectableFragment() {

  override fun onDetach() {
    super.onDetach()
    (activity as? MainActivity)?.notifyOverlayFragmentClosed()
  }

}
