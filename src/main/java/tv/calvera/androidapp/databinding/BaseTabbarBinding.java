/*
 * Binds the base_tabbar layout, whose single required child is a Leanback HorizontalGridView under
 * a ConstraintLayout root. ActivityMainBinding.bind calls bind on its tabbar view, and inflate
 * serves standalone use. Either way, bind throws a NullPointerException naming tabbar_gridview if
 * that child is absent.
 */
package tv.calvera.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import tv.calvera.androidapp.R;

public final class BaseTabbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalGridView tabbarGridview;

  private BaseTabbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalGridView tabbarGridview) {
    this.rootView = rootView;
    this.tabbarGridview = tabbarGridview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTabbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's root. A non-null parent is needed when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.base_tabbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTabbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tabbar_gridview;
      HorizontalGridView tabbarGridview = rootView.findViewById(id);
      if (tabbarGridview == null) {
        break missingId;
      }

      // The cast requires the tabbar root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BaseTabbarBinding((ConstraintLayout) rootView, tabbarGridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
