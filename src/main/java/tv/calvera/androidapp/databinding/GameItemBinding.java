/*
 * Connects the game row layout to typed references for two team logos, two team names, a date and
 * a score. inflate builds R.layout.game_item and always hands the resulting root to bind. bind
 * looks up the six views in a fixed order and either returns a complete binding or throws
 * NullPointerException naming the first absent ID. The holder's fields never change after
 * construction.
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

public final class GameItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewTeamLogo1;

  @NonNull
  public final ImageView imageViewTeamLogo2;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewScore;

  @NonNull
  public final TextView textViewTeam1;

  @NonNull
  public final TextView textViewTeam2;

  /**
   * Reached only from bind, after all six lookups have returned non-null views.
   */
  private GameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewTeamLogo1, @NonNull ImageView imageViewTeamLogo2,
      @NonNull TextView textViewDate, @NonNull TextView textViewScore,
      @NonNull TextView textViewTeam1, @NonNull TextView textViewTeam2) {
    this.rootView = rootView;
    this.imageViewTeamLogo1 = imageViewTeamLogo1;
    this.imageViewTeamLogo2 = imageViewTeamLogo2;
    this.textViewDate = textViewDate;
    this.textViewScore = textViewScore;
    this.textViewTeam1 = textViewTeam1;
    this.textViewTeam2 = textViewTeam2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the row's own root, so bind
    // searches the item layout and not the parent's tree.
    View root = inflater.inflate(R.layout.game_item, parent, false);
    if (attachToParent) {
      // A true attachToParent combined with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // If both logos are found but text_view_date is missing, id is R.id.text_view_date when the
    // block breaks, and the four later lookups never run.
    missingId: {
      id = R.id.image_view_team_logo_1;
      // findViewById infers its type from the variable, so a view with this ID that is not an
      // ImageView throws ClassCastException here rather than taking the missing-view path.
      ImageView imageViewTeamLogo1 = rootView.findViewById(id);
      if (imageViewTeamLogo1 == null) {
        break missingId;
      }

      id = R.id.image_view_team_logo_2;
      ImageView imageViewTeamLogo2 = rootView.findViewById(id);
      if (imageViewTeamLogo2 == null) {
        break missingId;
      }

      id = R.id.text_view_date;
      TextView textViewDate = rootView.findViewById(id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_score;
      TextView textViewScore = rootView.findViewById(id);
      if (textViewScore == null) {
        break missingId;
      }

      id = R.id.text_view_team_1;
      TextView textViewTeam1 = rootView.findViewById(id);
      if (textViewTeam1 == null) {
        break missingId;
      }

      id = R.id.text_view_team_2;
      TextView textViewTeam2 = rootView.findViewById(id);
      if (textViewTeam2 == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new GameItemBinding((ConstraintLayout) rootView, imageViewTeamLogo1, imageViewTeamLogo2,
          textViewDate, textViewScore, textViewTeam1, textViewTeam2);
    }
    // id still holds the value from the failed lookup, so this names exactly that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
