/*
 * Shows a page in a WebView inside an overlay, with the title and URL kept in the fragment
 * arguments. Once the view exists, it sets the toolbar title and enables JavaScript. It then
 * installs a client that sends every link through overrideUrl and stops the refresh spinner when a
 * page finishes or fails, and finally loads the URL; pull to refresh reloads that same starting
 * URL. The WebView's resume, pause, detach and destroy calls follow the fragment lifecycle. On TV,
 * focus is placed on the overlay container and every key except back is passed to the WebView.
 */
package tv.calvera.androidapp.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import tv.calvera.androidapp.R
import tv.calvera.androidapp.databinding.FragmentWebViewBinding
import tv.calvera.androidapp.utils.DeviceInfo

class WebViewFragment() : OverlayFragment() {

  constructor(title: String, url: String) : this() {
    // Kept in the arguments, so the system can create the fragment again on a restore
    arguments = bundleOf("title" to title, "url" to url)
  }

  /**
   * Null when the arguments hold no title; requireArguments throws if the fragment was created
   * without arguments.
   */
  private val title get() = requireArguments().getString("title")

  /**
   * A missing URL becomes an empty string, which loadUrl receives as it is.
   */
  private val url get() = requireArguments().getString("url") ?: ""

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)

    _binding = FragmentWebViewBinding.inflate(inflater, container, false)

    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    (activity as? MainActivity)?.setToolbarTitle(title)

    binding?.webView?.settings?.apply {
      javaScriptEnabled = true
      useWideViewPort = true
    }

    binding?.webView?.webViewClient = object : WebViewClient() {

      override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        requestError = false
      }

      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Page callbacks can arrive after the fragment is detached; this check keeps the refresh
        // layout from being touched then.
        if (this@WebViewFragment.isAdded) {
          binding?.swipeRefreshWebView?.isRefreshing = false
        }
      }

      override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        requestError = true
        if (this@WebViewFragment.isAdded) {
          binding?.swipeRefreshWebView?.isRefreshing = false
        }
      }

      override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return overrideUrl(request?.url.toString())
      }

      // Older overload that takes a plain string; a null URL is reported as handled, so nothing
      // loads.
      override fun shouldOverrideUrlLoading(view: WebView?, requestUrl: String?): Boolean {
        if (requestUrl == null) {
          return true
        }

        return overrideUrl(requestUrl)
      }
    }

    loadUrl()

    binding?.swipeRefreshWebView?.setOnRefreshListener { loadUrl() }

    if (DeviceInfo.isTV(requireContext())) {
      // on tv, focus the main container, so arrow buttons can be used to scroll the web view
      requireActivity().findViewById<ConstraintLayout>(R.id.overlay_fragment_container).requestFocus()
    }
  }

  /**
   * The WebView is resumed before the fragment's own resume and paused only after the fragment's
   * pause.
   */
  override fun onResume() {
    binding?.webView?.onResume()
    super.onResume()
  }

  override fun onPause() {
    super.onPause()
    binding?.webView?.onPause()
  }

  /**
   * The WebView is taken out of its parent and emptied while the view is torn down, but destroy
   * waits until onDestroy.
   */
  override fun onDestroyView() {
    (binding?.webView?.parent as? ViewGroup)?.removeView(binding?.webView)

    binding?.webView?.removeAllViews()

    super.onDestroyView()
  }

  override fun onDestroy() {
    binding?.webView?.destroy()
    super.onDestroy()
  }

  private fun loadUrl() {
    binding?.webView?.loadUrl(url)
  }

  /**
   * Returns true, as every URL is handled here: links load in this web view once; mail links open
   * an external app only on non-TV devices and are swallowed on TV.
   */
  private fun overrideUrl(requestUrl: String): Boolean {
    // For example, a mailto link on a phone starts an ACTION_VIEW intent if an app can take it,
    // while an https link is loaded into this WebView through loadUrl.
    val isTV = DeviceInfo.isTV(requireContext())
    return when {
      requestUrl.startsWith("mailto:") -> {
        if (!isTV) {
          try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl)))
          } catch (e: ActivityNotFoundException) {
            // no mail app on this device
          }
        }
        true
      }
      else -> {
        binding?.webView?.loadUrl(requestUrl)

        true
      }
    }
  }

  override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
    if (!DeviceInfo.isTV(requireContext())) {
      return super.dispatchKeyEvent(event)
    }

    val focusedView = requireActivity().currentFocus
    // Keys are forwarded only while the overlay container has focus, which onViewCreated requests
    // on TV; otherwise the base method returns false.
    if (focusedView == null || focusedView.id != R.id.overlay_fragment_container || event == null) {
      return super.dispatchKeyEvent(event)
    }

    return when (event.keyCode) {
      KeyEvent.KEYCODE_BACK -> super.dispatchKeyEvent(event)
      else -> {
        // The new KeyEvent carries only the action and key code, so repeat count and meta state
        // are not passed on; returning true marks the key as used.
        binding?.webView?.dispatchKeyEvent(KeyEvent(event.action, event.keyCode))
        true
      }
    }
  }

  private var _binding: FragmentWebViewBinding? = null

  private var requestError = false

  private val binding: FragmentWebViewBinding?
    inline get() = _binding
}
