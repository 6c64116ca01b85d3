/*
 * Holds typed references to the views of the activity_main layout, so callers need no repeated
 * findViewById lookups. Either inflate overload creates the layout and passes its root to bind.
 * bind looks up each required child by id, wraps the header and tabbar children in their own
 * binding types, and builds one instance through the private constructor. A missing child stops
 * binding with a NullPointerException naming that id, so every public field of a returned instance
 * is non-null.
 */
package tv.calvera.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.calvera.androidapp.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentContainer;

  /**
   * Binding for the child found under R.id.header, produced by BaseHeaderBinding.bind, so that
   * header's own children are checked during the same bind call and a missing one throws from
   * there.
   */
  @NonNull
  public final BaseHeaderBinding header;

  @NonNull
  public final View headerSeparatorLine;

  @NonNull
  public final ConstraintLayout overlayFragmentContainer;

  @NonNull
  public final BaseTabbarBinding tabbar;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentContainer, @NonNull BaseHeaderBinding header,
      @NonNull View headerSeparatorLine, @NonNull ConstraintLayout overlayFragmentContainer,
      @NonNull BaseTabbarBinding tabbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.headerSeparatorLine = headerSeparatorLine;
    this.overlayFragmentContainer = overlayFragmentContainer;
    this.tabbar = tabbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the layout's own root. Adding the root by hand below keeps that
    // root as the value handed to bind. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_container;
      ConstraintLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      BaseHeaderBinding headerBinding = BaseHeaderBinding.bind(header);

      id = R.id.header_separator_line;
      View headerSeparatorLine = rootView.findViewById(id);
      if (headerSeparatorLine == null) {
        break missingId;
      }

      id = R.id.overlay_fragment_container;
      ConstraintLayout overlayFragmentContainer = rootView.findViewById(id);
      if (overlayFragmentContainer == null) {
        break missingId;
      }

      id = R.id.tabbar;
      View tabbar = rootView.findViewById(id);
      if (tabbar == null) {
        break missingId;
      }
      BaseTabbarBinding tabbarBinding = BaseTabbarBinding.bind(tabbar);

      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContainer, headerBinding,
          headerSeparatorLine, overlayFragmentContainer, tabbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
