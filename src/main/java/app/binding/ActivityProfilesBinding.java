/*
 * Binds activity_profiles to a RelativeLayout root. It looks up the toolbar, refresh layout, list
 * and progress bar in that order and fails on the first one absent. The root needs no lookup and
 * is exposed twice: as rootView through getRoot and as the public root field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The members list screen: toolbar, the pull-to-refresh list of profiles and its progress bar;
 * the root (id root) is also the snackbar's parent.
 */
public final class ActivityProfilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout profilesRefresh;

  @NonNull
  public final RecyclerView profilesList;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityProfilesBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar,
      @NonNull SwipeRefreshLayout profilesRefresh, @NonNull RecyclerView profilesList,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    // Same object as rootView, so both fields refer to one view. It is not looked up in bind
    // because it is the view bind was given.
    this.root = rootView;
    this.toolbar = toolbar;
    this.profilesRefresh = profilesRefresh;
    this.profilesList = profilesList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes yield no layout params and
    // nothing is attached.
    return bind(inflater.inflate(R.layout.activity_profiles, null, false));
  }

  @NonNull
  public static ActivityProfilesBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.profiles_refresh;
      // A view with this id that is not a SwipeRefreshLayout throws ClassCastException here rather
      // than taking the missing-view path.
      SwipeRefreshLayout profilesRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (profilesRefresh == null) {
        break missingId;
      }
      id = R.id.profiles_list;
      RecyclerView profilesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (profilesList == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      return new ActivityProfilesBinding((RelativeLayout) rootView, toolbar, profilesRefresh,
          profilesList, progressBar);
    }
    // id still names the lookup that failed. For example, if the refresh layout was found but the
    // list was not, the message shows the resource name of profiles_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
