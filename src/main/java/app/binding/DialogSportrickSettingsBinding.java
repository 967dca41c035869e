/*
 * Binds dialog_sportrick_settings. inflate creates the form detached, attaches it only when asked,
 * and hands the root to bind. bind finds the title, email layout, email, password layout, password
 * and forgot in that order. It returns a binding with the root cast to LinearLayout, or throws
 * with the resource name of the first view missing. Each input layout and its field are bound
 * separately, so each pair comes back as two objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.mcshape.R;

/**
 * Binds dialog_sportrick_settings: the Sportrick sign-in form (its title with the reset link, the
 * email and password fields with their layouts for errors, and the button that sends the form).
 */
public final class DialogSportrickSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final Button forgot;

  private DialogSportrickSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText email,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText password,
      @NonNull Button forgot) {
    this.rootView = rootView;
    this.title = title;
    this.emailLayout = emailLayout;
    this.email = email;
    this.passwordLayout = passwordLayout;
    this.password = password;
    this.forgot = forgot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportrickSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root that bind searches, and parent
    // only lends layout params. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_sportrick_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportrickSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title;
      // The generic lookup infers TextView from the variable, so a view with this id of another
      // type throws ClassCastException at this assignment.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.email_layout;
      // Both this layout and the email field below must be present; finding one does not satisfy
      // the other.
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.forgot;
      Button forgot = ViewBindings.findChildViewById(rootView, id);
      if (forgot == null) {
        break missingId;
      }

      // Reached only if all six lookups found a view; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new DialogSportrickSettingsBinding((LinearLayout) rootView, title, emailLayout, email,
          passwordLayout, password, forgot);
    }
    // id was set before the failed lookup, so with no password field the message ends with
    // package:id/password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
