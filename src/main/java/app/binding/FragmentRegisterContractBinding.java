/*
 * Binds a registration layout with a CoordinatorLayout root that holds edit fields, a checkbox,
 * two MaterialButton and five Guideline views. inflate creates the tree from its layout resource
 * and passes the root to bind. bind looks up nineteen children by ID in a fixed order and stops at
 * the first missing one with a NullPointerException naming it; otherwise it builds the binding
 * through the private constructor. Guidelines are fetched like any other view, so removing one
 * from the layout breaks bind just as removing a widget would.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;

public final class FragmentRegisterContractBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is not duplicated in any public field.
   */
  private final CoordinatorLayout rootView;

  public final AppCompatImageButton back;

  public final AppCompatEditText birthdate;

  public final AppCompatEditText contractNumber;

  public final AppCompatEditText email;

  /**
   * Guideline is a View subclass, so bind finds it by ID like the widgets and requires it to be
   * present.
   */
  public final Guideline guideBottom1;

  public final Guideline guideBottom2;

  public final Guideline guideLeft;

  public final Guideline guideRight;

  public final Guideline guideTop;

  public final AppCompatImageView image;

  public final MaterialButton login;

  public final AppCompatCheckBox privacy;

  public final MaterialButton register;

  /**
   * Filled from R.id.fragment_register_logo, the same ID that FragmentRegisterBaseBinding uses for
   * fragmentRegisterLogo, so this field name does not match its ID.
   */
  public final AppCompatImageView registerLogo;

  public final AppCompatEditText studio;

  public final TextView termsOfService;

  public final AppCompatTextView title;

  public final AppCompatTextView titleBottom1;

  public final AppCompatTextView titleBottom2;

  /**
   * The parameter order is not the field order, since registerLogo comes right after email. With
   * four AppCompatEditText, five Guideline and two MaterialButton parameters, a swapped argument
   * would compile and bind the wrong view.
   */
  private FragmentRegisterContractBinding(CoordinatorLayout rootView,
      AppCompatImageButton back, AppCompatEditText birthdate,
      AppCompatEditText contractNumber, AppCompatEditText email,
      AppCompatImageView registerLogo, Guideline guideBottom1,
      Guideline guideBottom2, Guideline guideLeft, Guideline guideRight,
      Guideline guideTop, AppCompatImageView image, MaterialButton login,
      AppCompatCheckBox privacy, MaterialButton register,
      AppCompatEditText studio, TextView termsOfService,
      AppCompatTextView title, AppCompatTextView titleBottom1,
      AppCompatTextView titleBottom2) {
    this.rootView = rootView;
    this.back = back;
    this.birthdate = birthdate;
    this.contractNumber = contractNumber;
    this.email = email;
    this.registerLogo = registerLogo;
    this.guideBottom1 = guideBottom1;
    this.guideBottom2 = guideBottom2;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.guideTop = guideTop;
    this.image = image;
    this.login = login;
    this.privacy = privacy;
    this.register = register;
    this.studio = studio;
    this.termsOfService = termsOfService;
    this.title = title;
    this.titleBottom1 = titleBottom1;
    this.titleBottom2 = titleBottom2;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentRegisterContractBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout resource named here differs from this class's name, and bind requires it to
    // contain every ID below. false keeps the return value as the new root rather than parent.
    View root = inflater.inflate(R.layout.fragment_register_lucy, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, which is cast only at the return, after all nineteen
   * lookups.
   */
  public static FragmentRegisterContractBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.birthdate;
      AppCompatEditText birthdate = ViewBindings.findChildViewById(rootView, id);
      if (birthdate == null) {
        break missingId;
      }

      id = R.id.contract_number;
      AppCompatEditText contractNumber = ViewBindings.findChildViewById(rootView, id);
      if (contractNumber == null) {
        break missingId;
      }

      id = R.id.email;
      AppCompatEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // Declared as AppCompatImageView, and the generic lookup casts on assignment. A view with
      // this ID of another type throws ClassCastException here instead of being reported missing.
      id = R.id.fragment_register_logo;
      AppCompatImageView registerLogo = ViewBindings.findChildViewById(rootView, id);
      if (registerLogo == null) {
        break missingId;
      }

      // The five guidelines are checked in ID order, so when several are absent only the first of
      // them is named.
      id = R.id.guide_bottom1;
      Guideline guideBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom1 == null) {
        break missingId;
      }

      id = R.id.guide_bottom2;
      Guideline guideBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom2 == null) {
        break missingId;
      }

      id = R.id.guide_left;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.privacy;
      AppCompatCheckBox privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.register;
      MaterialButton register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.studio;
      AppCompatEditText studio = ViewBindings.findChildViewById(rootView, id);
      if (studio == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bottom1;
      AppCompatTextView titleBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom1 == null) {
        break missingId;
      }

      id = R.id.title_bottom2;
      AppCompatTextView titleBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom2 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups passed. The argument order must match the
      // constructor, which places registerLogo before the guidelines.
      return new FragmentRegisterContractBinding((CoordinatorLayout) rootView, back, birthdate,
          contractNumber, email, registerLogo, guideBottom1, guideBottom2, guideLeft, guideRight,
          guideTop, image, login, privacy, register, studio, termsOfService, title, titleBottom1,
          titleBottom2);
    }
    // For example, if only title_bottom2 is absent, every earlier check passes, and id names
    // title_bottom2 here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
