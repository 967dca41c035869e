/*
 * Wraps a layout that consists of a single text view, exposing it both as the root and as
 * textView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;

public final class TimerGfitItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  private TimerGfitItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerGfitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_content_timer_gfit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings it needs no id lookups, so it checks only for a null root and then
   * casts it.
   */
  @NonNull
  public static TimerGfitItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textView is the root itself; a root that is not an AppCompatTextView fails here with a
    // ClassCastException.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new TimerGfitItemBinding((AppCompatTextView) rootView, textView);
  }
}
