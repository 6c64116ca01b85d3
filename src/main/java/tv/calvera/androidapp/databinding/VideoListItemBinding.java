/*
 * Connects the video list row layout to typed references. These are a focusable view, play and
 * preview images, a nested text container, a progress bar and a text view. inflate builds
 * R.layout.video_list_item and passes the root to bind, which looks up all six views in order.
 * bind returns a binding only when every view is found, and otherwise throws NullPointerException
 * naming the first missing ID.
 */
package tv.calvera.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.calvera.androidapp.R;

public final class VideoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View focusableView;

  @NonNull
  public final ImageView imageViewPlayIcon;

  @NonNull
  public final ImageView imageViewPreviewImage;

  /**
   * This is a ConstraintLayout nested inside the row, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewText;

  private VideoListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View focusableView,
      @NonNull ImageView imageViewPlayIcon, @NonNull ImageView imageViewPreviewImage,
      @NonNull ConstraintLayout layoutText, @NonNull ProgressBar progressBar,
      @NonNull TextView textViewText) {
    this.rootView = rootView;
    this.focusableView = focusableView;
    this.imageViewPlayIcon = imageViewPlayIcon;
    this.imageViewPreviewImage = imageViewPreviewImage;
    this.layoutText = layoutText;
    this.progressBar = progressBar;
    this.textViewText = textViewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.video_list_item, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // For example, if focusable_view and both images are found but layout_text is not, id holds
    // R.id.layout_text at the break, and progress_bar and text_view_text are never looked up.
    missingId: {
      id = R.id.focusable_view;
      View focusableView = rootView.findViewById(id);
      if (focusableView == null) {
        break missingId;
      }

      id = R.id.image_view_play_icon;
      ImageView imageViewPlayIcon = rootView.findViewById(id);
      if (imageViewPlayIcon == null) {
        break missingId;
      }

      id = R.id.image_view_preview_image;
      ImageView imageViewPreviewImage = rootView.findViewById(id);
      if (imageViewPreviewImage == null) {
        break missingId;
      }

      id = R.id.layout_text;
      // The assignment fixes the inferred type, so if this ID belongs to a view that is not a
      // ConstraintLayout, ClassCastException is thrown instead of the missing-view error.
      ConstraintLayout layoutText = rootView.findViewById(id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_view_text;
      TextView textViewText = rootView.findViewById(id);
      if (textViewText == null) {
        break missingId;
      }

      // The root must also be a ConstraintLayout for this cast to succeed.
      return new VideoListItemBinding((ConstraintLayout) rootView, focusableView, imageViewPlayIcon,
          imageViewPreviewImage, layoutText, progressBar, textViewText);
    }
    // id names the lookup that returned null, not the last ID in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
