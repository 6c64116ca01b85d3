/*
 * Binds the two views of one base_tab_item layout, an icon and a title, under a ConstraintLayout
 * root. inflate creates the layout and hands its root to bind. bind finds both children by id and
 * throws a NullPointerException naming the first one missing.
 */
package tv.calvera.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.calvera.androidapp.R;

public final class BaseTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tabbarIcon;

  @NonNull
  public final TextView tabbarTitle;

  private BaseTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tabbarIcon,
      @NonNull TextView tabbarTitle) {
    this.rootView = rootView;
    this.tabbarIcon = tabbarIcon;
    this.tabbarTitle = tabbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind expects. The parent, if
    // any, only provides layout params, and addView below requires it to be non-null.
    View root = inflater.inflate(R.layout.base_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTabItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If tabbar_icon is absent the block breaks before tabbar_title is looked up, so the message
      // names tabbar_icon even when both are missing.
      id = R.id.tabbar_icon;
      ImageView tabbarIcon = rootView.findViewById(id);
      if (tabbarIcon == null) {
        break missingId;
      }

      id = R.id.tabbar_title;
      TextView tabbarTitle = rootView.findViewById(id);
      if (tabbarTitle == null) {
        break missingId;
      }

      return new BaseTabItemBinding((ConstraintLayout) rootView, tabbarIcon, tabbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
