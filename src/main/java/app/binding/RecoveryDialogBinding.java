/*
 * Binds the fragment_dialog_recovery layout: a LinearLayout root with a title, an email EditText
 * and a MaterialButton. bind finds the three views by id and returns them through the private
 * constructor, or throws a NullPointerException with the resource name of the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecoveryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under recovery_email. recoveryButton uses recovery_reset and title uses
   * fragment_dialog_recovery_tv_title, so the field names do not follow the ids.
   */
  @NonNull
  public final EditText emailInput;

  @NonNull
  public final MaterialButton recoveryButton;

  @NonNull
  public final TextView title;

  private RecoveryDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText emailInput,
      @NonNull MaterialButton recoveryButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.recoveryButton = recoveryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecoveryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching to parent happens only for a true attachToParent, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_dialog_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecoveryDialogBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception can name the missing view.
    int id;
    // Lookups start with title, although the constructor takes title last. This order decides
    // which id is reported when several are absent; for example, title is reported over
    // recovery_email.
    missingId: {
      id = R.id.fragment_dialog_recovery_tv_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.fragment_dialog_recovery_tv_title);
      if (title == null) {
        break missingId;
      }

      id = R.id.recovery_email;
      EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.recovery_email);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.recovery_reset;
      MaterialButton recoveryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.recovery_reset);
      if (recoveryButton == null) {
        break missingId;
      }

      // Arguments are reordered to match the constructor's signature, and the root cast to
      // LinearLayout comes last.
      return new RecoveryDialogBinding((LinearLayout) rootView, emailInput, recoveryButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
