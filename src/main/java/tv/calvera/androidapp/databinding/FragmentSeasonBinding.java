/*
 * Binds the fragment_season layout's vertical grid, empty-state view, progress bar, refresh layout
 * and error text to typed fields. It uses the same field set and lookup order as the home binding,
 * but its own layout resource. The inflate overloads inflate fragment_season and pass the root to
 * bind. bind checks all five ids in turn and constructs the binding only when every view exists;
 * otherwise it throws a NullPointerException naming the first missing id. The root must be a
 * ConstraintLayout, with the SwipeRefreshLayout found inside it.
 */
package tv.calvera.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import tv.calvera.androidapp.R;

public final class FragmentSeasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalGridView gridView;

  @NonNull
  public final View gridViewEmptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout pullToRefreshLayout;

  @NonNull
  public final TextView textViewError;

  /**
   * Private, so only bind creates instances, after each view has been found.
   */
  private FragmentSeasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalGridView gridView, @NonNull View gridViewEmptyView,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout pullToRefreshLayout,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.gridViewEmptyView = gridViewEmptyView;
    this.progressBar = progressBar;
    this.pullToRefreshLayout = pullToRefreshLayout;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the season layout's own root; attaching
    // happens below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeasonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks here with id naming it. For example, if only text_view_error is
    // missing, the four earlier lookups succeed and the message names text_view_error.
    missingId: {
      id = R.id.grid_view;
      VerticalGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.grid_view_empty_view;
      View gridViewEmptyView = rootView.findViewById(id);
      if (gridViewEmptyView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_layout;
      SwipeRefreshLayout pullToRefreshLayout = rootView.findViewById(id);
      if (pullToRefreshLayout == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a ConstraintLayout fails here with
      // ClassCastException rather than the missing-view error.
      return new FragmentSeasonBinding((ConstraintLayout) rootView, gridView, gridViewEmptyView,
          progressBar, pullToRefreshLayout, textViewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
