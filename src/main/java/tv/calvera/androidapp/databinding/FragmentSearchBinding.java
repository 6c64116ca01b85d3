/*
 * Binds the fragment_search layout's result grid, error and info texts, icon and intro panel to
 * typed fields. The inflate overloads build the tree and hand its root to bind. bind resolves each
 * of the five children by id in a fixed order before calling the private constructor. The first
 * missing id ends binding with a NullPointerException naming it, and the root must be a
 * ConstraintLayout.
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
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import tv.calvera.androidapp.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchError;

  @NonNull
  public final VerticalGridView searchGridView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchInfo;

  /**
   * A nested ConstraintLayout separate from the root; bind finds it by id rather than reusing
   * rootView.
   */
  @NonNull
  public final ConstraintLayout searchViewIntro;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView searchError,
      @NonNull VerticalGridView searchGridView, @NonNull ImageView searchIcon,
      @NonNull TextView searchInfo, @NonNull ConstraintLayout searchViewIntro) {
    this.rootView = rootView;
    this.searchError = searchError;
    this.searchGridView = searchGridView;
    this.searchIcon = searchIcon;
    this.searchInfo = searchInfo;
    this.searchViewIntro = searchViewIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes resolve against it, while adding the view
    // here keeps the return value the inflated root. attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id at the failed lookup. For example, a layout lacking searchIcon gets past
    // search_error and search_grid_view, and the error then names searchIcon.
    missingId: {
      id = R.id.search_error;
      TextView searchError = rootView.findViewById(id);
      if (searchError == null) {
        break missingId;
      }

      id = R.id.search_grid_view;
      VerticalGridView searchGridView = rootView.findViewById(id);
      if (searchGridView == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_info;
      TextView searchInfo = rootView.findViewById(id);
      if (searchInfo == null) {
        break missingId;
      }

      id = R.id.search_view_intro;
      ConstraintLayout searchViewIntro = rootView.findViewById(id);
      if (searchViewIntro == null) {
        break missingId;
      }

      return new FragmentSearchBinding((ConstraintLayout) rootView, searchError, searchGridView,
          searchIcon, searchInfo, searchViewIntro);
    }
    // Only break paths reach here; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
