/*
 * Wraps the import start layout's ConstraintLayout root and its five named child views in one
 * object. inflate builds the layout and passes the root to bind. bind looks the views up by id in
 * a fixed order and either returns a binding with every field set or throws on the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import de.lorletec.common.views.CircleFrameLayout;
import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of import_start_fragment. All fields are set and none is null
 * once bind returns.
 */
public final class ImportStartFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final CircleFrameLayout logoOuter;

  @NonNull
  public final AppCompatTextView title1;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final MaterialButton startButton;

  /**
   * Private, so an instance can only come from bind, after each view has been found. The fields
   * are final and never change afterwards.
   */
  private ImportStartFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView logo, @NonNull CircleFrameLayout logoOuter,
      @NonNull AppCompatTextView title1, @NonNull AppCompatTextView title2,
      @NonNull MaterialButton startButton) {
    this.rootView = rootView;
    this.logo = logo;
    this.logoOuter = logoOuter;
    this.title1 = title1;
    this.title2 = title2;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportStartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attachToParent is handled by hand below, so the
    // returned view is the layout root and not parent. A non-null parent still gives the root
    // matching LayoutParams. When attachToParent is true, parent must not be null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.import_start_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout, or the cast in the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static ImportStartFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return. Control then
    // lands after the block with id still naming the view that was not found. For example, a
    // layout without logo_outer gets there with id = R.id.logo_outer, and the message carries that
    // resource name.
    missingId: {
      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_outer;
      CircleFrameLayout logoOuter = (CircleFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (logoOuter == null) {
        break missingId;
      }

      id = R.id.title1;
      AppCompatTextView title1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      AppCompatTextView title2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.start_button;
      MaterialButton startButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      return new ImportStartFragmentBinding((ConstraintLayout) rootView, logo, logoOuter, title1,
          title2, startButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
