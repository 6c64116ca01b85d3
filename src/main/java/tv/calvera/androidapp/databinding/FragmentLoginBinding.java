/*
 * Holds typed references to the fragment_login layout's views: the email and password fields, the
 * login button, the error text, the privacy switch with its label, and the containers around them.
 * The inflate overloads build the tree and forward its root to bind. bind finds each of the eight
 * children by id in the order listed and only then calls the private constructor. A missing id
 * stops binding with a NullPointerException that names it, so callers never hold a binding with an
 * unset field. The root must be a ConstraintLayout.
 */
package tv.calvera.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.calvera.androidapp.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout loginBox;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText loginEmail;

  @NonNull
  public final TextView loginError;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final ScrollView loginView;

  @NonNull
  public final SwitchCompat privacySwitch;

  @NonNull
  public final TextView privacySwitchText;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout loginBox,
      @NonNull Button loginButton, @NonNull EditText loginEmail, @NonNull TextView loginError,
      @NonNull EditText loginPassword, @NonNull ScrollView loginView,
      @NonNull SwitchCompat privacySwitch, @NonNull TextView privacySwitchText) {
    this.rootView = rootView;
    this.loginBox = loginBox;
    this.loginButton = loginButton;
    this.loginEmail = loginEmail;
    this.loginError = loginError;
    this.loginPassword = loginPassword;
    this.loginView = loginView;
    this.privacySwitch = privacySwitch;
    this.privacySwitchText = privacySwitchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but attaching here keeps the returned view the login root
    // itself. A null parent is only allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id at the lookup that failed. For example, if privacySwitch is absent, the
    // seven earlier lookups succeed and the message names privacySwitch. Ids are referenced by
    // their declared names, so privacySwitch and privacySwitchText must match the layout's ids
    // exactly.
    missingId: {
      id = R.id.login_box;
      LinearLayout loginBox = rootView.findViewById(id);
      if (loginBox == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_email;
      EditText loginEmail = rootView.findViewById(id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_error;
      TextView loginError = rootView.findViewById(id);
      if (loginError == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = rootView.findViewById(id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_view;
      ScrollView loginView = rootView.findViewById(id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.privacySwitch;
      // The view under this id must be a SwitchCompat or a subclass; a plain android.widget.Switch
      // fails the cast at assignment with ClassCastException.
      SwitchCompat privacySwitch = rootView.findViewById(id);
      if (privacySwitch == null) {
        break missingId;
      }

      id = R.id.privacySwitchText;
      TextView privacySwitchText = rootView.findViewById(id);
      if (privacySwitchText == null) {
        break missingId;
      }

      return new FragmentLoginBinding((ConstraintLayout) rootView, loginBox, loginButton,
          loginEmail, loginError, loginPassword, loginView, privacySwitch, privacySwitchText);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
