/*
 * Binds the base registration fragment layout, whose root is a ScrollView. inflate builds the
 * tree, and bind collects eleven required children by ID, casting each to its declared type,
 * before building the binding. The first absent ID ends in a NullPointerException that names it.
 * Three input fields are AutoCompleteTextView, and two fields are plain View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class FragmentRegisterBaseBinding implements ViewBinding {
  private final ScrollView rootView;

  public final TextView btFacebook;

  /**
   * A plain View, so only View members such as listeners and visibility are reachable without a
   * cast.
   */
  public final View continueWithoutLogin;

  public final View fragmentLoginIvBack;

  public final ImageView fragmentRegisterLogo;

  public final TextView loginButton;

  public final TextView orText;

  public final TextView registerButton;

  public final AutoCompleteTextView registerEmail;

  public final AutoCompleteTextView registerPassword;

  public final TextView termsOfService;

  public final AutoCompleteTextView username;

  /**
   * Five TextView and three AutoCompleteTextView parameters share types, so swapping two of them
   * in bind would compile and bind the wrong views.
   */
  private FragmentRegisterBaseBinding(ScrollView rootView, TextView btFacebook,
      View continueWithoutLogin, View fragmentLoginIvBack, ImageView fragmentRegisterLogo,
      TextView loginButton, TextView orText, TextView registerButton,
      AutoCompleteTextView registerEmail, AutoCompleteTextView registerPassword,
      TextView termsOfService, AutoCompleteTextView username) {
    this.rootView = rootView;
    this.btFacebook = btFacebook;
    this.continueWithoutLogin = continueWithoutLogin;
    this.fragmentLoginIvBack = fragmentLoginIvBack;
    this.fragmentRegisterLogo = fragmentRegisterLogo;
    this.loginButton = loginButton;
    this.orText = orText;
    this.registerButton = registerButton;
    this.registerEmail = registerEmail;
    this.registerPassword = registerPassword;
    this.termsOfService = termsOfService;
    this.username = username;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentRegisterBaseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_register_base, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the activity bindings, no field reuses the root; it is only cast to ScrollView at the
   * return, which throws ClassCastException for another root type once all lookups succeed.
   */
  public static FragmentRegisterBaseBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bt_facebook;
      TextView btFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btFacebook == null) {
        break missingId;
      }

      id = R.id.continue_without_login;
      // Assigning to View checks no widget type, so any view carrying this ID passes; only the
      // null check can fail here.
      View continueWithoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (continueWithoutLogin == null) {
        break missingId;
      }

      id = R.id.fragment_login_iv_back;
      View fragmentLoginIvBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginIvBack == null) {
        break missingId;
      }

      id = R.id.fragment_register_logo;
      ImageView fragmentRegisterLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegisterLogo == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.or_text;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.register_button;
      TextView registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.register_email;
      AutoCompleteTextView registerEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerEmail == null) {
        break missingId;
      }

      id = R.id.register_password;
      AutoCompleteTextView registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.username;
      AutoCompleteTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new FragmentRegisterBaseBinding((ScrollView) rootView, btFacebook,
          continueWithoutLogin, fragmentLoginIvBack, fragmentRegisterLogo, loginButton, orText,
          registerButton, registerEmail, registerPassword, termsOfService, username);
    }
    // id holds the last ID tried. For example, if only username is absent, all ten earlier checks
    // pass and the message ends in id/username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
