/*
 * Wraps the inflated map fragment layout and exposes its one required child, the touchable map
 * container, as a typed field. inflate builds the view tree and hands it to bind. bind looks the
 * child up by id and either builds the binding or throws, so every instance that exists holds a
 * non-null map.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.common.views.TouchableFrameLayout;
import de.mcshape.R;

public final class GymsLocationsMapsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TouchableFrameLayout map;

  private GymsLocationsMapsBinding(@NonNull FrameLayout rootLayout,
      @NonNull TouchableFrameLayout map) {
    this.rootLayout = rootLayout;
    this.map = map;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GymsLocationsMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false defers
    // attaching; when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_gyms_locations_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GymsLocationsMapsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.map;
      TouchableFrameLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      return new GymsLocationsMapsBinding((FrameLayout) rootView, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
