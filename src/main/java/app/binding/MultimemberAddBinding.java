/*
 * Holds typed references to the views of the activity_multimember_add layout: a ConstraintLayout
 * root with two MaterialButtons, a TextInputLayout and a TextInputEditText. inflate builds the
 * tree, optionally adds it to a parent, and passes it to bind. bind resolves every child by id or
 * throws a NullPointerException naming the first missing id, so a returned binding has no null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.mcshape.R;

public final class MultimemberAddBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to ConstraintLayout. A root of another class makes bind throw
   * ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton closeButton;

  public final TextInputEditText memberInput;

  public final TextInputLayout memberTextField;

  public final MaterialButton saveButton;

  private MultimemberAddBinding(ConstraintLayout rootView, MaterialButton closeButton,
      TextInputEditText memberInput, TextInputLayout memberTextField, MaterialButton saveButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.memberInput = memberInput;
    this.memberTextField = memberTextField;
    this.saveButton = saveButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MultimemberAddBinding bind(View rootView) {
    // The first required child that is missing leaves the block with its id set.
    int id;
    missingId: {
      // The ids are checked alphabetically: close, member, member_textfield, save. If both member
      // and save are missing, member is the one reported.
      id = R.id.close;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.member;
      TextInputEditText memberInput = ViewBindings.findChildViewById(rootView, id);
      if (memberInput == null) {
        break missingId;
      }

      id = R.id.member_textfield;
      TextInputLayout memberTextField = ViewBindings.findChildViewById(rootView, id);
      if (memberTextField == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The constructor is private and its arguments are positional, so this call must list the
      // views in the same order as the constructor's parameters.
      return new MultimemberAddBinding((ConstraintLayout) rootView, closeButton, memberInput,
          memberTextField, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MultimemberAddBinding inflateDetached(LayoutInflater inflater) {
    // The parent is null and attachToParent is false, so the root's layout_ attributes are not
    // turned into LayoutParams here.
    return inflate(inflater, null, false);
  }

  public static MultimemberAddBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // inflate always uses false and adds the view itself afterwards. attachToParent set to true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_multimember_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
