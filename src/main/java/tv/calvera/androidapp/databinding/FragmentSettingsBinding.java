/*
 * Connects the settings screen layout to typed view references. inflate builds the tree from
 * R.layout.fragment_settings and passes its root to bind, which finds ten TextViews by ID and
 * stores them, with the ConstraintLayout root, in one holder whose fields never change. A caller
 * can inflate a new tree or bind one that already exists, and both paths run the same lookups. A
 * layout that lacks any of these IDs therefore fails with NullPointerException instead of
 * producing a partly filled binding.
 */
package tv.calvera.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.calvera.androidapp.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView settingsBooking;

  @NonNull
  public final TextView settingsContact;

  @NonNull
  public final TextView settingsHelp;

  @NonNull
  public final TextView settingsImprint;

  @NonNull
  public final TextView settingsLoginUser;

  @NonNull
  public final TextView settingsLogout;

  @NonNull
  public final TextView settingsPrivacy;

  @NonNull
  public final TextView settingsRegister;

  @NonNull
  public final TextView settingsTerms;

  @NonNull
  public final TextView versionNr;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView settingsBooking, @NonNull TextView settingsContact,
      @NonNull TextView settingsHelp, @NonNull TextView settingsImprint,
      @NonNull TextView settingsLoginUser, @NonNull TextView settingsLogout,
      @NonNull TextView settingsPrivacy, @NonNull TextView settingsRegister,
      @NonNull TextView settingsTerms, @NonNull TextView versionNr) {
    this.rootView = rootView;
    this.settingsBooking = settingsBooking;
    this.settingsContact = settingsContact;
    this.settingsHelp = settingsHelp;
    this.settingsImprint = settingsImprint;
    this.settingsLoginUser = settingsLoginUser;
    this.settingsLogout = settingsLogout;
    this.settingsPrivacy = settingsPrivacy;
    this.settingsRegister = settingsRegister;
    this.settingsTerms = settingsTerms;
    this.versionNr = versionNr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from, so
    // the root's own layout_* attributes are not turned into parameters at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. The parent only supplies layout parameters,
    // the explicit addView below does the attaching, and bind receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, because with null this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // Each failed check breaks out with id still set. If settings_booking is found but
    // settings_contact is not, id holds R.id.settings_contact at the break, and the error names
    // that entry.
    missingId: {
      id = R.id.settings_booking;
      TextView settingsBooking = rootView.findViewById(id);
      if (settingsBooking == null) {
        break missingId;
      }

      id = R.id.settings_contact;
      TextView settingsContact = rootView.findViewById(id);
      if (settingsContact == null) {
        break missingId;
      }

      id = R.id.settings_help;
      TextView settingsHelp = rootView.findViewById(id);
      if (settingsHelp == null) {
        break missingId;
      }

      id = R.id.settings_imprint;
      TextView settingsImprint = rootView.findViewById(id);
      if (settingsImprint == null) {
        break missingId;
      }

      id = R.id.settings_login_user;
      TextView settingsLoginUser = rootView.findViewById(id);
      if (settingsLoginUser == null) {
        break missingId;
      }

      id = R.id.settings_logout;
      TextView settingsLogout = rootView.findViewById(id);
      if (settingsLogout == null) {
        break missingId;
      }

      id = R.id.settings_privacy;
      TextView settingsPrivacy = rootView.findViewById(id);
      if (settingsPrivacy == null) {
        break missingId;
      }

      id = R.id.settings_register;
      TextView settingsRegister = rootView.findViewById(id);
      if (settingsRegister == null) {
        break missingId;
      }

      id = R.id.settings_terms;
      TextView settingsTerms = rootView.findViewById(id);
      if (settingsTerms == null) {
        break missingId;
      }

      id = R.id.version_nr;
      TextView versionNr = rootView.findViewById(id);
      if (versionNr == null) {
        break missingId;
      }

      // The layout root itself must be a ConstraintLayout, or this cast throws ClassCastException
      // even after every lookup has succeeded.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, settingsBooking,
          settingsContact, settingsHelp, settingsImprint, settingsLoginUser, settingsLogout,
          settingsPrivacy, settingsRegister, settingsTerms, versionNr);
    }
    // getResourceName gives the qualified package:type/entry form, so the message names the
    // missing entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
