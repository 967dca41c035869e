/*
 * Binds the invitation layout to typed fields for a title and two buttons, found by the no, title
 * and yes ids. inflate creates the root and passes it to bind. bind fills all three fields or
 * throws, naming the first missing id. Unlike the larger screens, it offers only inflate and bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WorkoutInvitationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button noButton;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final Button yesButton;

  private WorkoutInvitationBinding(@NonNull RelativeLayout rootView, @NonNull Button noButton,
      @NonNull AppCompatTextView titleView, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.titleView = titleView;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_workout_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutInvitationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The three lookups run in the order no, title, yes. The first null breaks out with id still
    // set to it.
    missingId: {
      id = R.id.no;
      Button noButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yesButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The root is cast here, after all children are found, so it must be a RelativeLayout or
      // this line throws ClassCastException.
      return new WorkoutInvitationBinding((RelativeLayout) rootView, noButton, titleView,
          yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
