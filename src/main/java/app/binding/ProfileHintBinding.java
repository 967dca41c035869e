/*
 * Binds the fragment_profile_hint layout: a NestedScrollView root whose hierarchy contains a
 * title, a description and a dismiss button. inflate creates the layout and calls bind. bind
 * checks description, dismiss and title in that order, stops at the first absent one and throws a
 * NullPointerException naming it. The root is reachable both through getRoot and through
 * scrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileHintBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as AppCompatTextView, so a plain TextView under this id fails the cast in bind.
   */
  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final Button dismiss;

  /**
   * Always the same object as rootView. It is exposed so callers can reach the scroll view without
   * getRoot().
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView title;

  private ProfileHintBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView description, @NonNull Button dismiss,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.dismiss = dismiss;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_profile_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHintBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismiss;
      Button dismiss = (Button) ViewBindings.findChildViewById(rootView, R.id.dismiss);
      if (dismiss == null) {
        break missingId;
      }

      // The root is cast between lookups, so a wrong root class throws a ClassCastException before
      // title is checked. A missing description or dismiss is still reported first, because both
      // are checked earlier.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // rootView and scrollView receive the same reference.
      return new ProfileHintBinding((NestedScrollView) rootView, description, dismiss, scrollView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
