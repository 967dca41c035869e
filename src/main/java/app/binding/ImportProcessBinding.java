/*
 * Gives typed access to the views of an import screen: a logo inside a round frame, two title
 * lines and two spacers. inflate builds the layout and passes its root to bind. bind casts the
 * root, looks up the six required children by id and passes them to the private constructor. A
 * missing child stops the lookups and raises an exception that names its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.lorletec.common.views.CircleFrameLayout;
import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImportProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the private rootView, exposed publicly. It is filled by a cast, not
   * by an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final CircleFrameLayout logoOuter;

  @NonNull
  public final AppCompatTextView title1;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final Space titlePadding;

  @NonNull
  public final Space topPadding;

  private ImportProcessBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull AppCompatImageView logo, @NonNull CircleFrameLayout logoOuter,
      @NonNull AppCompatTextView title1, @NonNull AppCompatTextView title2,
      @NonNull Space titlePadding, @NonNull Space topPadding) {
    this.rootView = rootView;
    this.root = root;
    this.logo = logo;
    this.logoOuter = logoOuter;
    this.title1 = title1;
    this.title2 = title2;
    this.titlePadding = titlePadding;
    this.topPadding = topPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so the parent only gives the root its layout
    // parameters. The explicit addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.import_process_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportProcessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked. id is still unassigned here, which the
      // compiler allows because every break comes after an assignment.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_outer;
      // A view under this id must be a CircleFrameLayout or a subclass, or the cast throws
      // ClassCastException.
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

      id = R.id.title_padding;
      Space titlePadding = (Space) ViewBindings.findChildViewById(rootView, id);
      if (titlePadding == null) {
        break missingId;
      }

      // The last lookup; if top_padding is missing, the five views before it were already found
      // but are discarded.
      id = R.id.top_padding;
      Space topPadding = (Space) ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      return new ImportProcessBinding((ConstraintLayout) rootView, root, logo, logoOuter, title1,
          title2, titlePadding, topPadding);
    }
    // id holds the first id whose lookup returned null; getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
