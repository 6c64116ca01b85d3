/*
 * Collects typed references to the views of the activity_video_tv layout under a RelativeLayout
 * root: a PlayerView, play and pause controls, a play circle button, and a seek bar with progress
 * views. inflate creates the layout and passes its root to bind. bind looks up nine required
 * children by id and builds the instance through the private constructor only when all are found.
 * Otherwise it throws a NullPointerException naming the first id that came back null, so every
 * public field of a returned binding is non-null.
 */
package tv.calvera.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import tv.calvera.androidapp.R;

public final class ActivityVideoTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final RelativeLayout controllers;

  @NonNull
  public final ImageView imageViewPlayPause;

  @NonNull
  public final LinearLayout linearLayoutProgressBar;

  @NonNull
  public final ImageButton playCircle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textViewProgressBar;

  @NonNull
  public final PlayerView videoView;

  private ActivityVideoTvBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bigIcon,
      @NonNull RelativeLayout controllers, @NonNull ImageView imageViewPlayPause,
      @NonNull LinearLayout linearLayoutProgressBar, @NonNull ImageButton playCircle,
      @NonNull ProgressBar progressBar, @NonNull SeekBar seekBar,
      @NonNull TextView textViewProgressBar, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.bigIcon = bigIcon;
    this.controllers = controllers;
    this.imageViewPlayPause = imageViewPlayPause;
    this.linearLayoutProgressBar = linearLayoutProgressBar;
    this.playCircle = playCircle;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.textViewProgressBar = textViewProgressBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind, while the parent still
    // supplies layout params. The manual addView below needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_video_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTvBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first stores its id, so a break leaves id set to the missing view's id. Example:
    // if controllers and progress_bar are both absent, the block stops at controllers, the second
    // lookup, and progress_bar is never checked.
    missingId: {
      id = R.id.big_icon;
      ImageView bigIcon = rootView.findViewById(id);
      if (bigIcon == null) {
        break missingId;
      }

      id = R.id.controllers;
      RelativeLayout controllers = rootView.findViewById(id);
      if (controllers == null) {
        break missingId;
      }

      id = R.id.image_view_play_pause;
      ImageView imageViewPlayPause = rootView.findViewById(id);
      if (imageViewPlayPause == null) {
        break missingId;
      }

      id = R.id.linear_layout_progress_bar;
      LinearLayout linearLayoutProgressBar = rootView.findViewById(id);
      if (linearLayoutProgressBar == null) {
        break missingId;
      }

      id = R.id.play_circle;
      ImageButton playCircle = rootView.findViewById(id);
      if (playCircle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text_view_progress_bar;
      TextView textViewProgressBar = rootView.findViewById(id);
      if (textViewProgressBar == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast still needs the root to be a
      // RelativeLayout.
      return new ActivityVideoTvBinding((RelativeLayout) rootView, bigIcon, controllers,
          imageViewPlayPause, linearLayoutProgressBar, playCircle, progressBar, seekBar,
          textViewProgressBar, videoView);
    }
    // The id is resolved to its resource name before the exception is built, giving text made of
    // Missing required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
