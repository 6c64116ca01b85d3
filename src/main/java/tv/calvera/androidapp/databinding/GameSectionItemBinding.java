/*
 * Connects the game section layout to typed references for its title TextView and a leanback
 * HorizontalGridView. inflate builds R.layout.game_section_item and passes the root to bind, which
 * requires both views and otherwise throws NullPointerException naming the first one missing.
 */
package tv.calvera.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import tv.calvera.androidapp.R;

public final class GameSectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalGridView gridView;

  @NonNull
  public final TextView textView;

  private GameSectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalGridView gridView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so bind always receives the section's root and never
    // the parent.
    View root = inflater.inflate(R.layout.game_section_item, parent, false);
    if (attachToParent) {
      // This line requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSectionItemBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // grid_view is checked before text_view, so when both are absent the error names grid_view.
    missingId: {
      id = R.id.grid_view;
      HorizontalGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // This cast requires the root of game_section_item to be a ConstraintLayout.
      return new GameSectionItemBinding((ConstraintLayout) rootView, gridView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
