/*
 * Inflates the simple text layout and binds its RelativeLayout root, a TextView and a toolbar into
 * one immutable holder, with the root exposed both by getRoot and as content. Both inflate
 * overloads end in bind, which fails with a NullPointerException naming the first of text or
 * toolbar not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class SimpleTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView text;

  @NonNull
  public final Toolbar toolbar;

  private SimpleTextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
      @NonNull TextView text, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.text = text;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any id is set. The compiler allows this because the block is left by
      // break only after an id assignment, and a wrong root type throws ClassCastException before
      // any lookup.
      RelativeLayout content = (RelativeLayout) rootView;

      TextView text = ViewBindings.findChildViewById(rootView, id = R.id.text);
      if (text == null) {
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new SimpleTextBinding((RelativeLayout) rootView, content, text, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
