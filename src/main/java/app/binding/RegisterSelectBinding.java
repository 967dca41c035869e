/*
 * Inflates the register and login selection layout and binds its root FrameLayout and twenty-one
 * child views into one immutable holder. The children include username, password and login-code
 * fields, buttons for login, biometric login, account creation and going back, and guidelines and
 * titles. inflate creates the tree, attaches it only on request, and passes its root to bind. bind
 * looks up each id in alphabetical order of the name and either builds the binding or throws a
 * NullPointerException for the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import de.mcshape.R;

public final class RegisterSelectBinding implements ViewBinding {
  /**
   * The only reference to the root; no public field aliases it, so callers reach it solely through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final AppCompatImageView bg;

  @NonNull
  public final MaterialButton createAccount;

  @NonNull
  public final AppCompatTextView forgetPassword;

  @NonNull
  public final Guideline guideBottom1;

  @NonNull
  public final Guideline guideBottom2;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final MaterialButton login;

  @NonNull
  public final AppCompatEditText loginCode;

  @NonNull
  public final MaterialButton loginWithBiometry;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final MaterialButton lucy;

  @NonNull
  public final AppCompatEditText password;

  /**
   * Both the password field and this wrapper are required ids. findChildViewById searches each
   * child's whole subtree, so the field is found even when nested inside this layout.
   */
  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final AppCompatTextView titleBottom1;

  @NonNull
  public final AppCompatTextView titleBottom2;

  @NonNull
  public final TextView titleTop1;

  @NonNull
  public final AppCompatEditText username;

  /**
   * Takes the root and all twenty-one children in field order. Only bind calls it, after every
   * lookup succeeded, so no field is ever null.
   */
  private RegisterSelectBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton back,
      @NonNull AppCompatImageView bg, @NonNull MaterialButton createAccount,
      @NonNull AppCompatTextView forgetPassword, @NonNull Guideline guideBottom1,
      @NonNull Guideline guideBottom2, @NonNull Guideline guideLeft, @NonNull Guideline guideRight,
      @NonNull Guideline guideTop, @NonNull MaterialButton login,
      @NonNull AppCompatEditText loginCode, @NonNull MaterialButton loginWithBiometry,
      @NonNull AppCompatImageView logo, @NonNull MaterialButton lucy,
      @NonNull AppCompatEditText password, @NonNull TextInputLayout passwordLayout,
      @NonNull TextView termsOfService, @NonNull AppCompatTextView titleBottom1,
      @NonNull AppCompatTextView titleBottom2, @NonNull TextView titleTop1,
      @NonNull AppCompatEditText username) {
    this.rootView = rootView;
    this.back = back;
    this.bg = bg;
    this.createAccount = createAccount;
    this.forgetPassword = forgetPassword;
    this.guideBottom1 = guideBottom1;
    this.guideBottom2 = guideBottom2;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.guideTop = guideTop;
    this.login = login;
    this.loginCode = loginCode;
    this.loginWithBiometry = loginWithBiometry;
    this.logo = logo;
    this.lucy = lucy;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.termsOfService = termsOfService;
    this.titleBottom1 = titleBottom1;
    this.titleBottom2 = titleBottom2;
    this.titleTop1 = titleTop1;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. Parent, when given, only shapes the root's layout params;
    // addView attaches afterwards, and a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_register_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // id is assigned inside the call argument, before the lookup runs, so after a break it names
      // the view that was just not found.
      MaterialButton back = ViewBindings.findChildViewById(rootView, id = R.id.back);
      if (back == null) {
        break missingId;
      }

      // If both bg and username are missing, the first break happens here and the exception names
      // bg; username is never searched.
      AppCompatImageView bg = ViewBindings.findChildViewById(rootView, id = R.id.bg);
      if (bg == null) {
        break missingId;
      }

      MaterialButton createAccount = ViewBindings.findChildViewById(rootView, id = R.id.create_account);
      if (createAccount == null) {
        break missingId;
      }

      AppCompatTextView forgetPassword = ViewBindings.findChildViewById(rootView, id = R.id.forget_password);
      if (forgetPassword == null) {
        break missingId;
      }

      Guideline guideBottom1 = ViewBindings.findChildViewById(rootView, id = R.id.guide_bottom1);
      if (guideBottom1 == null) {
        break missingId;
      }

      Guideline guideBottom2 = ViewBindings.findChildViewById(rootView, id = R.id.guide_bottom2);
      if (guideBottom2 == null) {
        break missingId;
      }

      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id = R.id.guide_left);
      if (guideLeft == null) {
        break missingId;
      }

      Guideline guideRight = ViewBindings.findChildViewById(rootView, id = R.id.guide_right);
      if (guideRight == null) {
        break missingId;
      }

      Guideline guideTop = ViewBindings.findChildViewById(rootView, id = R.id.guide_top);
      if (guideTop == null) {
        break missingId;
      }

      MaterialButton login = ViewBindings.findChildViewById(rootView, id = R.id.login);
      if (login == null) {
        break missingId;
      }

      // login_code, login_with_biometry and logo are separate ids, each checked on its own; a
      // layout missing only the biometric button still fails the whole bind.
      AppCompatEditText loginCode = ViewBindings.findChildViewById(rootView, id = R.id.login_code);
      if (loginCode == null) {
        break missingId;
      }

      MaterialButton loginWithBiometry = ViewBindings.findChildViewById(rootView, id = R.id.login_with_biometry);
      if (loginWithBiometry == null) {
        break missingId;
      }

      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id = R.id.logo);
      if (logo == null) {
        break missingId;
      }

      MaterialButton lucy = ViewBindings.findChildViewById(rootView, id = R.id.lucy);
      if (lucy == null) {
        break missingId;
      }

      AppCompatEditText password = ViewBindings.findChildViewById(rootView, id = R.id.password);
      if (password == null) {
        break missingId;
      }

      // The wrapper is checked after password itself. With both absent, the message names
      // password, the id assigned at the earlier break.
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id = R.id.password_layout);
      if (passwordLayout == null) {
        break missingId;
      }

      TextView termsOfService = ViewBindings.findChildViewById(rootView, id = R.id.terms_of_service);
      if (termsOfService == null) {
        break missingId;
      }

      AppCompatTextView titleBottom1 = ViewBindings.findChildViewById(rootView, id = R.id.title_bottom1);
      if (titleBottom1 == null) {
        break missingId;
      }

      AppCompatTextView titleBottom2 = ViewBindings.findChildViewById(rootView, id = R.id.title_bottom2);
      if (titleBottom2 == null) {
        break missingId;
      }

      TextView titleTop1 = ViewBindings.findChildViewById(rootView, id = R.id.title_top1);
      if (titleTop1 == null) {
        break missingId;
      }

      AppCompatEditText username = ViewBindings.findChildViewById(rootView, id = R.id.username);
      if (username == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed. A root of another type
      // reports a missing view first if one is absent, and otherwise throws ClassCastException
      // here.
      return new RegisterSelectBinding((FrameLayout) rootView, back, bg, createAccount,
          forgetPassword, guideBottom1, guideBottom2, guideLeft, guideRight, guideTop, login,
          loginCode, loginWithBiometry, logo, lucy, password, passwordLayout, termsOfService,
          titleBottom1, titleBottom2, titleTop1, username);
    }
    // Turns the last assigned id into a package:type/entry name, so the message ends with
    // something like :id/username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
