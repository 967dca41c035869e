/*
 * Binds the views of the fragment_dialog_ask_email layout to typed fields, so callers reach them
 * without their own lookups. inflate builds the layout and hands its root to bind. bind finds each
 * required child by id and throws at the first one that is missing. If all are found, it wraps the
 * root and the five children in one object whose references never change. Callers read the public
 * final fields and use getRoot as the view to show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class AskEmailDialogBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts the view it receives to ConstraintLayout, so a root
   * of any other class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText emailAddress;

  @NonNull
  public final Button emailCancel;

  @NonNull
  public final Button emailConfirm;

  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final TextView title;

  /**
   * Only bind creates instances, and only after every lookup has succeeded, so none of these
   * fields is ever null.
   */
  private AskEmailDialogBinding(@NonNull ConstraintLayout rootView, @NonNull EditText emailAddress,
      @NonNull Button emailCancel, @NonNull Button emailConfirm,
      @NonNull Guideline verticalGuideline, @NonNull TextView title) {
    this.rootView = rootView;
    this.emailAddress = emailAddress;
    this.emailCancel = emailCancel;
    this.emailConfirm = emailConfirm;
    this.verticalGuideline = verticalGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit that parent. false delays
    // attaching, so it happens only when the caller asks for it below.
    View root = inflater.inflate(R.layout.fragment_dialog_ask_email, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskEmailDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the view that was just found
      // missing. For example, if email_cancel is absent, the exception names email_cancel even
      // though email_address was found.
      id = R.id.email_address;
      EditText emailAddress = ViewBindings.findChildViewById(rootView, R.id.email_address);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.email_cancel;
      Button emailCancel = ViewBindings.findChildViewById(rootView, R.id.email_cancel);
      if (emailCancel == null) {
        break missingId;
      }

      id = R.id.email_confirm;
      Button emailConfirm = ViewBindings.findChildViewById(rootView, R.id.email_confirm);
      if (emailConfirm == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_ask_email_gd_vertical;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, R.id.fragment_dialog_ask_email_gd_vertical);
      if (verticalGuideline == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_image_upload_tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.fragment_dialog_image_upload_tv_title);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast assumes that the layout's root is a
      // ConstraintLayout.
      return new AskEmailDialogBinding((ConstraintLayout) rootView, emailAddress, emailCancel,
          emailConfirm, verticalGuideline, title);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry)
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
