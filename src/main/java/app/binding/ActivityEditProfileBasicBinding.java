/*
 * Binds the one required child of activity_edit_profile_basic, the main list, under a FrameLayout
 * root. inflate creates the layout and passes its root to bind, which either returns the binding
 * or throws with the missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The profile editors' page: the list of edit rows under a FrameLayout root.
 */
public final class ActivityEditProfileBasicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView mainList;

  private ActivityEditProfileBasicBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView mainList) {
    this.rootView = rootView;
    this.mainList = mainList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since with attachToRoot false inflate returns the
    // new root, which bind needs. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_edit_profile_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBasicBinding bind(@NonNull View rootView) {
    int id = R.id.main_list;
    RecyclerView mainList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (mainList != null) {
      // A root that is not a FrameLayout throws ClassCastException on this cast even when the list
      // is found.
      return new ActivityEditProfileBasicBinding((FrameLayout) rootView, mainList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
