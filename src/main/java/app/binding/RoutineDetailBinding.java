/*
 * Binds the activity_routine_detail layout. bind looks up ten required children of the root
 * LinearLayout by id and throws at the first one that is missing. It exposes the root both through
 * getRoot and as container. The inflate overloads build the layout and pass its root to bind, so
 * each instance holds a full set of non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

import de.mcshape.R;

public final class RoutineDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Looked up as a WebView in this layout. RoutineCategoryDetailBinding binds the same
   * R.id.description as an AppCompatTextView, which works because each layout decides the class.
   */
  @NonNull
  public final WebView description;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final RoundedImageView icon;

  @NonNull
  public final AppCompatImageView imagePlay;

  @NonNull
  public final MaterialButton remindMe;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout Barrier is itself a View, so it is found like any other child.
   */
  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the lookup order in bind, so container sits between imagePlay and remindMe.
   * The two MaterialButton and two AppCompatImageView parameters can be swapped without a compile
   * error.
   */
  private RoutineDetailBinding(@NonNull LinearLayout rootView,
      @NonNull WebView description, @NonNull MaterialButton done,
      @NonNull AppCompatImageView header, @NonNull RoundedImageView icon,
      @NonNull AppCompatImageView imagePlay, @NonNull LinearLayout container,
      @NonNull MaterialButton remindMe, @NonNull NestedScrollView scrollView,
      @NonNull TextView title, @NonNull Barrier titleBarrier, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.done = done;
    this.header = header;
    this.icon = icon;
    this.imagePlay = imagePlay;
    this.container = container;
    this.remindMe = remindMe;
    this.scrollView = scrollView;
    this.title = title;
    this.titleBarrier = titleBarrier;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static RoutineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_routine_detail, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutineDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup. For example, if image_play is missing, id still holds
      // R.id.image_play at the break, so the message names it.
      id = R.id.description;
      // The generic lookup casts without a check, so a view with this id that is not a WebView
      // throws ClassCastException here.
      WebView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.done;
      MaterialButton done = ViewBindings.findChildViewById(rootView, R.id.done);
      if (done == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      RoundedImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image_play;
      AppCompatImageView imagePlay = ViewBindings.findChildViewById(rootView, R.id.image_play);
      if (imagePlay == null) {
        break missingId;
      }

      // No lookup for the root, so id still holds R.id.image_play. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.remind_me;
      MaterialButton remindMe = ViewBindings.findChildViewById(rootView, R.id.remind_me);
      if (remindMe == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, R.id.title_barrier);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must match the constructor order, and container is the same object as the first
      // argument.
      return new RoutineDetailBinding((LinearLayout) rootView, description, done, header, icon,
          imagePlay, container, remindMe, scrollView, title, titleBarrier, toolbar);
    }
    // getResourceName gives the full resource name of the failing id, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
