/*
 * Holds typed references to the views of the fragment_vision_result layout: a ConstraintLayout
 * root with two MaterialButtons, an image, two text views and a ProgressBar. inflate turns the
 * layout into a view tree, optionally attaches it, and passes it to bind. bind resolves each child
 * by id under the root. It returns a fully filled binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;

public final class VisionResultBinding implements ViewBinding {
  /**
   * The object passed to bind, after a cast to ConstraintLayout. A root of another class makes
   * bind fail with ClassCastException once all six lookups succeed.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton buttonNo;

  public final MaterialButton buttonYes;

  public final AppCompatImageView icon;

  public final AppCompatTextView message;

  public final ProgressBar progressBar;

  public final AppCompatTextView title;

  private VisionResultBinding(ConstraintLayout rootView, MaterialButton buttonNo,
      MaterialButton buttonYes, AppCompatImageView icon, AppCompatTextView message,
      ProgressBar progressBar, AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.icon = icon;
    this.message = message;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VisionResultBinding bind(View rootView) {
    // The first required child that is missing leaves the block with its id set.
    int id;
    missingId: {
      // The ids are checked in alphabetical order. If both button_yes and title are absent, the
      // exception names button_yes.
      id = R.id.button_no;
      MaterialButton buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_yes;
      MaterialButton buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The id is progress, not progress_bar. A layout that only has progress_bar ends bind with
      // the missing-view error for progress.
      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Two arguments share the
      // MaterialButton type and two share AppCompatTextView, so a swap within either pair would
      // still compile.
      return new VisionResultBinding((ConstraintLayout) rootView, buttonNo, buttonYes, icon,
          message, progressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * There is no detached helper here. Passing a null parent with attachToParent false gives the
   * same result, while null with true fails at addView.
   */
  public static VisionResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so parent only supplies
    // LayoutParams unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.fragment_vision_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
