/*
 * Inflates the livestream detail layout and binds fourteen child views plus the root into one
 * immutable holder, among them a player, a fullscreen container, a constraint Group, a toolbar and
 * a RecyclerView. inflateWithoutParent and inflate both hand the created tree to bind, which
 * searches each id in turn and stops at the first absent one with a NullPointerException naming
 * it. The root is cast to ConstraintLayout and returned both by getRoot and through layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.ui.view.exo.ZivaPlayerView;
import de.mcshape.R;

public final class LivestreamDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout fullscreenContent;

  @NonNull
  public final AppCompatImageView header;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View headerGradient;

  @NonNull
  public final AppCompatButton leave;

  @NonNull
  public final TextView message;

  @NonNull
  public final View nonFullscreenBackground;

  /**
   * A Group is itself a view in the tree, so it is found by the same id lookup as the other
   * children.
   */
  @NonNull
  public final Group nonFullscreenViews;

  @NonNull
  public final ZivaPlayerView player;

  /**
   * The root view itself rather than a looked-up child; bind casts the root to fill it.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView usersList;

  @NonNull
  public final AppCompatTextView watched;

  /**
   * Private, so instances come only from bind, after all fourteen lookups have succeeded.
   */
  private LivestreamDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView description, @NonNull FrameLayout fullscreenContent,
      @NonNull AppCompatImageView header, @NonNull View headerGradient,
      @NonNull AppCompatButton leave, @NonNull TextView message,
      @NonNull View nonFullscreenBackground, @NonNull Group nonFullscreenViews,
      @NonNull ZivaPlayerView player, @NonNull ConstraintLayout layout, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull RecyclerView usersList,
      @NonNull AppCompatTextView watched) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.fullscreenContent = fullscreenContent;
    this.header = header;
    this.headerGradient = headerGradient;
    this.leave = leave;
    this.message = message;
    this.nonFullscreenBackground = nonFullscreenBackground;
    this.nonFullscreenViews = nonFullscreenViews;
    this.player = player;
    this.layout = layout;
    this.title = title;
    this.toolbar = toolbar;
    this.usersList = usersList;
    this.watched = watched;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivestreamDetailBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's XML layout params are not applied until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivestreamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent only supplies
    // layout params, and addView below attaches on request; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_livestream_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivestreamDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Ids are searched in alphabetical order of their names. When several are missing, the
      // exception names the earliest alphabetically, for example date before title, and the later
      // ones are never searched.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fullscreen_content;
      FrameLayout fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_gradient;
      View headerGradient = ViewBindings.findChildViewById(rootView, id);
      if (headerGradient == null) {
        break missingId;
      }

      id = R.id.leave;
      AppCompatButton leave = ViewBindings.findChildViewById(rootView, id);
      if (leave == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.non_fullscreen_background;
      View nonFullscreenBackground = ViewBindings.findChildViewById(rootView, id);
      if (nonFullscreenBackground == null) {
        break missingId;
      }

      id = R.id.non_fullscreen_views;
      Group nonFullscreenViews = ViewBindings.findChildViewById(rootView, id);
      if (nonFullscreenViews == null) {
        break missingId;
      }

      id = R.id.player;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment rather than taking the missing-view path.
      ZivaPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // Cast between lookups: a non-ConstraintLayout root that already lacks an earlier id reports
      // that id, otherwise it fails here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.users_list;
      RecyclerView usersList = ViewBindings.findChildViewById(rootView, id);
      if (usersList == null) {
        break missingId;
      }

      id = R.id.watched;
      AppCompatTextView watched = ViewBindings.findChildViewById(rootView, id);
      if (watched == null) {
        break missingId;
      }

      return new LivestreamDetailBinding((ConstraintLayout) rootView, date, description,
          fullscreenContent, header, headerGradient, leave, message, nonFullscreenBackground,
          nonFullscreenViews, player, layout, title, toolbar, usersList, watched);
    }
    // Only reachable through a break, so id holds the view just found absent, turned into a
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
