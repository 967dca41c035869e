/*
 * Binds the Woym layout, rooted at a coordinator layout, to typed fields for a bottom frame, an
 * emotions button, a list and a post button. inflate and inflateWithoutParent inflate the layout
 * and hand the root to bind. bind finds the four children in order and throws, naming the first id
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WoymViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final AppCompatImageButton emotionsButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatButton postButton;

  /**
   * Not a separate child: bind sets this to the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout container;

  private WoymViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomFrame, @NonNull AppCompatImageButton emotionsButton,
      @NonNull RecyclerView list, @NonNull AppCompatButton postButton,
      @NonNull CoordinatorLayout container) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.emotionsButton = emotionsButton;
    this.list = list;
    this.postButton = postButton;
    this.container = container;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WoymViewBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WoymViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by addView after inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_woym, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WoymViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out of the block with id left at that view's id; only a full
    // pass reaches the return.
    missingId: {
      id = R.id.bottom_frame;
      FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.emotions;
      AppCompatImageButton emotionsButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (emotionsButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.post;
      AppCompatButton postButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      // The root is cast after all four lookups, so missing children are reported first. A root
      // that is not a CoordinatorLayout then throws ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      return new WoymViewBinding((CoordinatorLayout) rootView, bottomFrame, emotionsButton, list,
          postButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
