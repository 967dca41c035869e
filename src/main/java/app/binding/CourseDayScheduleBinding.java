/*
 * Binds the views of the adapter_course_day_schedule layout to typed fields: two guidelines and
 * the room, time and trainer texts. inflate builds the view tree from that layout and passes it to
 * bind. bind resolves each child by id and returns a filled binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.common.utils.SizeAwareTextView;
import de.mcshape.R;

public final class CourseDayScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final SizeAwareTextView roomText;

  @NonNull
  public final SizeAwareTextView timeText;

  @NonNull
  public final SizeAwareTextView trainerText;

  private CourseDayScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull SizeAwareTextView roomText, @NonNull SizeAwareTextView timeText,
      @NonNull SizeAwareTextView trainerText) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.roomText = roomText;
    this.timeText = timeText;
    this.trainerText = trainerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDayScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater only uses parent to build layout params. The view
    // is added by hand below only when attachToParent is true, so the same root is returned either
    // way.
    View root = inflater.inflate(R.layout.adapter_course_day_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDayScheduleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.guideline_1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline_2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.room;
      SizeAwareTextView roomText = ViewBindings.findChildViewById(rootView, id);
      if (roomText == null) {
        break missingId;
      }

      id = R.id.time;
      SizeAwareTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.trainer;
      SizeAwareTextView trainerText = ViewBindings.findChildViewById(rootView, id);
      if (trainerText == null) {
        break missingId;
      }

      // The root is cast only after all five children are found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than the missing-id error.
      return new CourseDayScheduleBinding((ConstraintLayout) rootView, guideline1, guideline2,
          roomText, timeText, trainerText);
    }
    // id still holds the lookup that broke out of the block. For example, if room was found but
    // time was not, it holds the time id, and getResourceName renders it in package:id/time form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
