/*
 * Wraps activity_bodycheck_detail so each view is looked up once. inflate creates the layout and
 * hands its root to bind. bind finds the toolbar, date, list, progress bar and history button
 * under that root, in that order, and builds the binding, or throws naming the first id it could
 * not find. The binding keeps the root it was given and returns it from getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of activity_bodycheck_detail. All fields are set and none is null
 * once bind returns.
 */
public final class ActivityBodycheckDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView date;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button seeHistory;

  private ActivityBodycheckDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView date, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progress,
      @NonNull Button seeHistory) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.date = date;
    this.recyclerView = recyclerView;
    this.progress = progress;
    this.seeHistory = seeHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodycheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes give no layout params, and the new view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodycheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root rather than parent, and attaching
    // is done by hand just below. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_bodycheck_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodycheckDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.toolbar;
      // The target type is inferred from the variable, so a view with this id but another type
      // throws ClassCastException here instead of taking the missing-view path.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.see_history;
      Button seeHistory = ViewBindings.findChildViewById(rootView, id);
      if (seeHistory == null) {
        break missingId;
      }

      return new ActivityBodycheckDetailBinding((LinearLayout) rootView, toolbar, date, recyclerView,
          progress, seeHistory);
    }
    // Reached only through a break, so id holds the first missing view; for a missing date the
    // message ends with its full resource name, package:id/date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
