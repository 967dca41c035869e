/*
 * Maps the activity_gyms_location layout onto typed fields for three radio buttons, their
 * RadioGroup, a FrameLayout and a Toolbar, under a RelativeLayout root. Either inflate overload
 * ends in bind. bind checks six ids in order, stops at the first absent one and throws a
 * NullPointerException with its resource name; otherwise it returns a binding whose fields are all
 * non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GymsLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton hybrid;

  @NonNull
  public final FrameLayout map;

  /**
   * Found under the id rg_mode, so the field name and the layout id differ.
   */
  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final RadioButton satellite;

  @NonNull
  public final RadioButton standard;

  @NonNull
  public final Toolbar toolbar;

  private GymsLocationBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton hybrid,
      @NonNull FrameLayout map, @NonNull RadioGroup modeGroup, @NonNull RadioButton satellite,
      @NonNull RadioButton standard, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.hybrid = hybrid;
    this.map = map;
    this.modeGroup = modeGroup;
    this.satellite = satellite;
    this.standard = standard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root gets no layout params from a parent and is never
   * attached; the caller must place getRoot itself.
   */
  @NonNull
  public static GymsLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GymsLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached by hand below. A true attachToParent with a null
    // parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_gyms_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GymsLocationBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception can name the missing view.
    int id;
    // Example: a layout lacking both satellite and toolbar reports only satellite, because
    // satellite is checked first.
    missingId: {
      id = R.id.hybrid;
      RadioButton hybrid = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.hybrid);
      if (hybrid == null) {
        break missingId;
      }

      id = R.id.map;
      FrameLayout map = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.map);
      if (map == null) {
        break missingId;
      }

      id = R.id.rg_mode;
      RadioGroup modeGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.rg_mode);
      if (modeGroup == null) {
        break missingId;
      }

      id = R.id.satellite;
      RadioButton satellite = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.satellite);
      if (satellite == null) {
        break missingId;
      }

      id = R.id.standard;
      RadioButton standard = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.standard);
      if (standard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout is found only after all
      // six children are present.
      return new GymsLocationBinding((RelativeLayout) rootView, hybrid, map, modeGroup, satellite,
          standard, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
