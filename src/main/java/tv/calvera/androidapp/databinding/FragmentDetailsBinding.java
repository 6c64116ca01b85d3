/*
 * Binds the views of the fragment_details layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * can also be used on a tree inflated elsewhere. It finds each required child by id in a fixed
 * order and passes all of them to the private constructor. The root must be a SwipeRefreshLayout,
 * and it doubles as pullToRefreshLayout, so both refer to the same view. The first id with no
 * matching view stops binding with a NullPointerException naming that id, so a partly filled
 * binding is never returned.
 */
package tv.calvera.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import tv.calvera.androidapp.R;

public final class FragmentDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot, whose return type is narrowed to
   * SwipeRefreshLayout so callers need no cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutMatchResult;

  @NonNull
  public final HorizontalGridView gridViewHighlights;

  @NonNull
  public final HorizontalGridView gridViewLivestreams;

  @NonNull
  public final HorizontalGridView gridViewVod;

  @NonNull
  public final ImageView imageViewTeamLogo1;

  @NonNull
  public final ImageView imageViewTeamLogo2;

  @NonNull
  public final LinearLayout linearLayoutHighlights;

  @NonNull
  public final LinearLayout linearLayoutLivestreams;

  @NonNull
  public final LinearLayout linearLayoutVod;

  /**
   * Not a child lookup: bind assigns the root itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefreshLayout;

  @NonNull
  public final View scoreContentSeparatorLine;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDescriptionText;

  @NonNull
  public final TextView textViewDescriptionTitle;

  @NonNull
  public final TextView textViewHighlightsTitle;

  @NonNull
  public final TextView textViewLivestreamsTitle;

  @NonNull
  public final TextView textViewPartnerText;

  @NonNull
  public final TextView textViewPartnerTitle;

  @NonNull
  public final TextView textViewScore;

  @NonNull
  public final TextView textViewTeam1;

  @NonNull
  public final TextView textViewTeam2;

  @NonNull
  public final TextView textViewVodTitle;

  /**
   * Private, so bind is the only way to build an instance, and every field has passed its null
   * check first; the parameters follow the order of the fields.
   */
  private FragmentDetailsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout constraintLayoutMatchResult,
      @NonNull HorizontalGridView gridViewHighlights,
      @NonNull HorizontalGridView gridViewLivestreams, @NonNull HorizontalGridView gridViewVod,
      @NonNull ImageView imageViewTeamLogo1, @NonNull ImageView imageViewTeamLogo2,
      @NonNull LinearLayout linearLayoutHighlights, @NonNull LinearLayout linearLayoutLivestreams,
      @NonNull LinearLayout linearLayoutVod, @NonNull SwipeRefreshLayout pullToRefreshLayout,
      @NonNull View scoreContentSeparatorLine, @NonNull TextView textViewDate,
      @NonNull TextView textViewDescriptionText, @NonNull TextView textViewDescriptionTitle,
      @NonNull TextView textViewHighlightsTitle, @NonNull TextView textViewLivestreamsTitle,
      @NonNull TextView textViewPartnerText, @NonNull TextView textViewPartnerTitle,
      @NonNull TextView textViewScore, @NonNull TextView textViewTeam1,
      @NonNull TextView textViewTeam2, @NonNull TextView textViewVodTitle) {
    this.rootView = rootView;
    this.constraintLayoutMatchResult = constraintLayoutMatchResult;
    this.gridViewHighlights = gridViewHighlights;
    this.gridViewLivestreams = gridViewLivestreams;
    this.gridViewVod = gridViewVod;
    this.imageViewTeamLogo1 = imageViewTeamLogo1;
    this.imageViewTeamLogo2 = imageViewTeamLogo2;
    this.linearLayoutHighlights = linearLayoutHighlights;
    this.linearLayoutLivestreams = linearLayoutLivestreams;
    this.linearLayoutVod = linearLayoutVod;
    this.pullToRefreshLayout = pullToRefreshLayout;
    this.scoreContentSeparatorLine = scoreContentSeparatorLine;
    this.textViewDate = textViewDate;
    this.textViewDescriptionText = textViewDescriptionText;
    this.textViewDescriptionTitle = textViewDescriptionTitle;
    this.textViewHighlightsTitle = textViewHighlightsTitle;
    this.textViewLivestreamsTitle = textViewLivestreamsTitle;
    this.textViewPartnerText = textViewPartnerText;
    this.textViewPartnerTitle = textViewPartnerTitle;
    this.textViewScore = textViewScore;
    this.textViewTeam1 = textViewTeam1;
    this.textViewTeam2 = textViewTeam2;
    this.textViewVodTitle = textViewVodTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no layout params and the
    // view is left detached; callers must add getRoot() to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become layout params for that parent
    // type. Attaching by hand instead of through the inflater keeps the returned view the inflated
    // root rather than the parent, so it can go straight to bind.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out to the throw below, with id still holding the id that failed;
    // reaching the return skips the throw. Lookups run in the order written, so if both
    // grid_view_highlights and text_view_date are missing, only grid_view_highlights is reported.
    missingId: {
      id = R.id.constraint_layout_match_result;
      // findViewById searches rootView and all its descendants. Its result is cast to the declared
      // type at assignment, so a view of another class under this id raises ClassCastException
      // instead of the missing-view error.
      ConstraintLayout constraintLayoutMatchResult = rootView.findViewById(id);
      if (constraintLayoutMatchResult == null) {
        break missingId;
      }

      id = R.id.grid_view_highlights;
      HorizontalGridView gridViewHighlights = rootView.findViewById(id);
      if (gridViewHighlights == null) {
        break missingId;
      }

      id = R.id.grid_view_livestreams;
      HorizontalGridView gridViewLivestreams = rootView.findViewById(id);
      if (gridViewLivestreams == null) {
        break missingId;
      }

      id = R.id.grid_view_vod;
      HorizontalGridView gridViewVod = rootView.findViewById(id);
      if (gridViewVod == null) {
        break missingId;
      }

      id = R.id.image_view_team_logo_1;
      ImageView imageViewTeamLogo1 = rootView.findViewById(id);
      if (imageViewTeamLogo1 == null) {
        break missingId;
      }

      id = R.id.image_view_team_logo_2;
      ImageView imageViewTeamLogo2 = rootView.findViewById(id);
      if (imageViewTeamLogo2 == null) {
        break missingId;
      }

      id = R.id.linear_layout_highlights;
      LinearLayout linearLayoutHighlights = rootView.findViewById(id);
      if (linearLayoutHighlights == null) {
        break missingId;
      }

      id = R.id.linear_layout_livestreams;
      LinearLayout linearLayoutLivestreams = rootView.findViewById(id);
      if (linearLayoutLivestreams == null) {
        break missingId;
      }

      id = R.id.linear_layout_vod;
      LinearLayout linearLayoutVod = rootView.findViewById(id);
      if (linearLayoutVod == null) {
        break missingId;
      }

      // The root is taken as the refresh layout with no lookup or null check. If the root is not a
      // SwipeRefreshLayout, this cast throws ClassCastException before the remaining views are
      // even checked.
      SwipeRefreshLayout pullToRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.score_content_separator_line;
      View scoreContentSeparatorLine = rootView.findViewById(id);
      if (scoreContentSeparatorLine == null) {
        break missingId;
      }

      id = R.id.text_view_date;
      TextView textViewDate = rootView.findViewById(id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_description_text;
      TextView textViewDescriptionText = rootView.findViewById(id);
      if (textViewDescriptionText == null) {
        break missingId;
      }

      id = R.id.text_view_description_title;
      TextView textViewDescriptionTitle = rootView.findViewById(id);
      if (textViewDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.text_view_highlights_title;
      TextView textViewHighlightsTitle = rootView.findViewById(id);
      if (textViewHighlightsTitle == null) {
        break missingId;
      }

      id = R.id.text_view_livestreams_title;
      TextView textViewLivestreamsTitle = rootView.findViewById(id);
      if (textViewLivestreamsTitle == null) {
        break missingId;
      }

      id = R.id.text_view_partner_text;
      TextView textViewPartnerText = rootView.findViewById(id);
      if (textViewPartnerText == null) {
        break missingId;
      }

      id = R.id.text_view_partner_title;
      TextView textViewPartnerTitle = rootView.findViewById(id);
      if (textViewPartnerTitle == null) {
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

      id = R.id.text_view_vod_title;
      TextView textViewVodTitle = rootView.findViewById(id);
      if (textViewVodTitle == null) {
        break missingId;
      }

      // Reached only after all 21 id lookups returned a view. The same root object is passed
      // twice, once as rootView and once as pullToRefreshLayout.
      return new FragmentDetailsBinding((SwipeRefreshLayout) rootView,
          constraintLayoutMatchResult, gridViewHighlights, gridViewLivestreams, gridViewVod,
          imageViewTeamLogo1, imageViewTeamLogo2, linearLayoutHighlights, linearLayoutLivestreams,
          linearLayoutVod, pullToRefreshLayout, scoreContentSeparatorLine, textViewDate,
          textViewDescriptionText, textViewDescriptionTitle, textViewHighlightsTitle,
          textViewLivestreamsTitle, textViewPartnerText, textViewPartnerTitle, textViewScore,
          textViewTeam1, textViewTeam2, textViewVodTitle);
    }
    // Only a break reaches here. getResourceName turns the numeric id into its full resource name,
    // ending in id/text_view_score if that lookup failed, so the crash message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
