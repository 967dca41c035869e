/*
 * Binds the fragment_courses layout. bind checks that the progress bar and the schedule list exist
 * under the given root, and the root FrameLayout itself serves as both getRoot and the container
 * field. inflate builds the layout and passes its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class CoursesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView scheduleList;

  /**
   * Parameters put progress before container, following the order of bind rather than the field
   * order, so the call in bind must keep this order.
   */
  private CoursesBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull FrameLayout container, @NonNull RecyclerView scheduleList) {
    this.rootView = rootView;
    this.container = container;
    this.progress = progress;
    this.scheduleList = scheduleList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_courses, parent, false);
    // When true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoursesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      // container is the root itself, not a child, so there is no lookup and id is not updated. A
      // root that is not a FrameLayout throws ClassCastException here instead of the missing-view
      // exception.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.schedule_list;
      RecyclerView scheduleList = ViewBindings.findChildViewById(rootView, R.id.schedule_list);
      if (scheduleList == null) {
        break missingId;
      }

      return new CoursesBinding((FrameLayout) rootView, progress, container, scheduleList);
    }
    // getResourceName gives the full resource name of the first missing id, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
