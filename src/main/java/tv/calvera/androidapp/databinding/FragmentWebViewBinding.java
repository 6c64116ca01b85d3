/*
 * Connects the web view screen layout to typed references. inflate builds
 * R.layout.fragment_web_view and hands the root to bind, which finds a SwipeRefreshLayout and a
 * WebView by ID and keeps them with the ConstraintLayout root. Any missing ID ends in
 * NullPointerException before a binding is created.
 */
package tv.calvera.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import tv.calvera.androidapp.R;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshWebView;

  @NonNull
  public final WebView webView;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshWebView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.swipeRefreshWebView = swipeRefreshWebView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here, and attaching happens through addView
    // below.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // The lookups run in field order, so when both views are absent only swipeRefreshWebView is
    // reported, because the first break skips the second lookup.
    missingId: {
      id = R.id.swipeRefreshWebView;
      SwipeRefreshLayout swipeRefreshWebView = rootView.findViewById(id);
      if (swipeRefreshWebView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentWebViewBinding((ConstraintLayout) rootView, swipeRefreshWebView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
