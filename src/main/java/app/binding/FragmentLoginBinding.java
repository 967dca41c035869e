/*
 * Binds the fragment_login layout, whose RelativeLayout root holds a login button, two images,
 * username and password edit fields and a forgotten-password text view. inflate builds the tree
 * and passes it to bind. bind finds each child in a fixed order and constructs the binding only
 * once all six are present. If any is absent, it throws and names that ID. Several field names
 * differ from their IDs, so go by the IDs used in bind when matching a field to the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final AppCompatEditText usernameInput;

  private FragmentLoginBinding(@NonNull RelativeLayout root, @NonNull Button loginButton,
      @NonNull ImageView backImage, @NonNull ImageView logoImage,
      @NonNull AppCompatEditText passwordInput, @NonNull TextView forgotPassword,
      @NonNull AppCompatEditText usernameInput) {
    this.root = root;
    this.loginButton = loginButton;
    this.backImage = backImage;
    this.logoImage = logoImage;
    this.passwordInput = passwordInput;
    this.forgotPassword = forgotPassword;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated RelativeLayout instead of parent. Here parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // Attaching happens here, after inflation, so the same root is both added to parent and passed
    // to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block. id still holds that lookup's ID, and
    // the code after the block turns it into the error message.
    missingId: {
      // The loginButton field is bound from bt_login, and the two image fields from the
      // fragment_login_iv_ IDs.
      id = R.id.bt_login;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.fragment_login_iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.fragment_login_iv_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.password;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // The forgotPassword field comes from tv_forget, not from an ID spelled like the field.
      id = R.id.tv_forget;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // all six children were found.
      return new FragmentLoginBinding((RelativeLayout) rootView, loginButton, backImage, logoImage,
          passwordInput, forgotPassword, usernameInput);
    }
    // The name is resolved only on failure, so a successful bind never touches Resources for a
    // name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
