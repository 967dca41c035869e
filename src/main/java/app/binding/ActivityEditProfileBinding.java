/*
 * Binds activity_edit_profile. inflate creates the layout detached, and bind looks up the toolbar,
 * avatar, change button, name, list and progress bar in that order. The first lookup that finds
 * nothing ends the labeled block, and the id stored just before it becomes a resource name for the
 * exception. When all six are found, the root is cast to RelativeLayout and kept for getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The profile edit screen: toolbar, the avatar with its change button and the member's name,
 * the list of settings rows and the progress bar.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView changeAvatar;

  @NonNull
  public final TextView username;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityEditProfileBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView avatar, @NonNull ImageView changeAvatar, @NonNull TextView username,
      @NonNull RecyclerView mainList, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.avatar = avatar;
    this.changeAvatar = changeAvatar;
    this.username = username;
    this.mainList = mainList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout_ attributes give no layout params and the view is
    // attached nowhere; attaching it is left to the caller.
    return bind(inflater.inflate(R.layout.activity_edit_profile, null, false));
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      // The explicit cast throws ClassCastException if a view with this id has another type, which
      // is a different failure from the missing-view exception below.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.change_avatar;
      ImageView changeAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (changeAvatar == null) {
        break missingId;
      }
      id = R.id.username;
      TextView username = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }
      id = R.id.main_list;
      RecyclerView mainList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Reached only when all six lookups succeeded; a root that is not a RelativeLayout still
      // fails on this cast.
      return new ActivityEditProfileBinding((RelativeLayout) rootView, toolbar, avatar,
          changeAvatar, username, mainList, progressBar);
    }
    // getResourceName gives the full name because id was set before its lookup returned null; for
    // example, the message shows package:id/change_avatar when the change button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
