/*
 * Gives typed access to the toolbar views of the base_header layout under a LinearLayout root:
 * left and top icons, a logo, a text label, a search EditText and a right-hand spacer. It is used
 * on its own through inflate, or from ActivityMainBinding.bind, which passes in the header view
 * found in the main layout. bind looks up the six children in order and throws a
 * NullPointerException naming the first missing one, so a returned binding never holds a null
 * field.
 */
package tv.calvera.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.calvera.androidapp.R;

public final class BaseHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View spaceRight;

  @NonNull
  public final ImageView toolbarLeftIcon;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final EditText toolbarSearch;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final ImageView toolbarTopIcon;

  private BaseHeaderBinding(@NonNull LinearLayout rootView, @NonNull View spaceRight,
      @NonNull ImageView toolbarLeftIcon, @NonNull ImageView toolbarLogo,
      @NonNull EditText toolbarSearch, @NonNull TextView toolbarText,
      @NonNull ImageView toolbarTopIcon) {
    this.rootView = rootView;
    this.spaceRight = spaceRight;
    this.toolbarLeftIcon = toolbarLeftIcon;
    this.toolbarLogo = toolbarLogo;
    this.toolbarSearch = toolbarSearch;
    this.toolbarText = toolbarText;
    this.toolbarTopIcon = toolbarTopIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout root as the returned view. parent, when
    // given, only supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.base_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.space_right;
      View spaceRight = rootView.findViewById(id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.toolbar_left_icon;
      ImageView toolbarLeftIcon = rootView.findViewById(id);
      if (toolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      ImageView toolbarLogo = rootView.findViewById(id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      EditText toolbarSearch = rootView.findViewById(id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = rootView.findViewById(id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.toolbar_top_icon;
      ImageView toolbarTopIcon = rootView.findViewById(id);
      if (toolbarTopIcon == null) {
        break missingId;
      }

      // When ActivityMainBinding binds its header, the view passed here must itself be a
      // LinearLayout, or this cast throws ClassCastException.
      return new BaseHeaderBinding((LinearLayout) rootView, spaceRight, toolbarLeftIcon, toolbarLogo,
          toolbarSearch, toolbarText, toolbarTopIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
