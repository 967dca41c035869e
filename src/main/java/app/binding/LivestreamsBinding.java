/*
 * Gives typed access to every view of a livestream screen layout, including two constraint
 * barriers and a spacing view. inflate produces the root and bind searches it for seventeen
 * children by id, then passes them with the root to the private constructor. The first child that
 * is not found ends bind with an exception naming its id, so no binding exists with a missing
 * view. All fields are final and set once, so a binding stays tied to the one view tree it was
 * built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.mcshape.R;

public final class LivestreamsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root here and as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout coursesFrame;

  @NonNull
  public final RecyclerView days;

  /**
   * A Barrier is a helper object inside the layout, but it is found by id like any other view, so
   * it must be present in the layout or bind fails.
   */
  @NonNull
  public final Barrier daysBottom;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Space listPadding;

  @NonNull
  public final TextView livestreams;

  @NonNull
  public final RecyclerView months;

  @NonNull
  public final TextView noLivestreams;

  @NonNull
  public final TextView onDemand;

  @NonNull
  public final LinearProgressIndicator progress;

  /**
   * The root view itself rather than a looked-up child; identical to the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView schedule;

  @NonNull
  public final AppCompatImageButton searchButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Barrier topButtonsBarrier;

  /**
   * Many parameters share a type (four TextViews, three Views, three RecyclerViews, two Barriers),
   * so the order of arguments in bind must match this list exactly; a swap compiles yet binds the
   * wrong views.
   */
  private LivestreamsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout coursesFrame,
      @NonNull RecyclerView days, @NonNull Barrier daysBottom, @NonNull View div1,
      @NonNull View div2, @NonNull View div3, @NonNull RecyclerView list,
      @NonNull Space listPadding, @NonNull TextView livestreams, @NonNull RecyclerView months,
      @NonNull TextView noLivestreams, @NonNull TextView onDemand,
      @NonNull LinearProgressIndicator progress, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView schedule, @NonNull AppCompatImageButton searchButton,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Barrier topButtonsBarrier) {
    this.rootView = rootView;
    this.coursesFrame = coursesFrame;
    this.days = days;
    this.daysBottom = daysBottom;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.list = list;
    this.listPadding = listPadding;
    this.livestreams = livestreams;
    this.months = months;
    this.noLivestreams = noLivestreams;
    this.onDemand = onDemand;
    this.progress = progress;
    this.rootLayout = rootLayout;
    this.schedule = schedule;
    this.searchButton = searchButton;
    this.swipeRefresh = swipeRefresh;
    this.topButtonsBarrier = topButtonsBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivestreamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching to parent, so root is the layout's own view; parent
    // still supplies layout params. When attachToParent is true, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.fragment_livestreams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivestreamsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null result from any lookup breaks out of this block with id still set, skipping the
    // constructor and reaching the throw below.
    missingId: {
      id = R.id.courses_frame;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this id but another class raises ClassCastException instead of the missing-view
      // exception.
      FrameLayout coursesFrame = ViewBindings.findChildViewById(rootView, id);
      if (coursesFrame == null) {
        break missingId;
      }

      id = R.id.days;
      RecyclerView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.days_bottom;
      Barrier daysBottom = ViewBindings.findChildViewById(rootView, id);
      if (daysBottom == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_padding;
      Space listPadding = ViewBindings.findChildViewById(rootView, id);
      if (listPadding == null) {
        break missingId;
      }

      id = R.id.livestreams;
      TextView livestreams = ViewBindings.findChildViewById(rootView, id);
      if (livestreams == null) {
        break missingId;
      }

      id = R.id.months;
      RecyclerView months = ViewBindings.findChildViewById(rootView, id);
      if (months == null) {
        break missingId;
      }

      id = R.id.no_livestreams;
      TextView noLivestreams = ViewBindings.findChildViewById(rootView, id);
      if (noLivestreams == null) {
        break missingId;
      }

      id = R.id.on_demand;
      TextView onDemand = ViewBindings.findChildViewById(rootView, id);
      if (onDemand == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Placed after the first thirteen lookups, so if an earlier child is missing, that
      // missing-view exception comes first; otherwise a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.schedule;
      TextView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      id = R.id.search_button;
      AppCompatImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Last lookup; only when all seventeen are found does control reach the constructor.
      id = R.id.top_buttons_barrier;
      Barrier topButtonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topButtonsBarrier == null) {
        break missingId;
      }

      return new LivestreamsBinding(rootLayout, coursesFrame, days, daysBottom,
          div1, div2, div3, list, listPadding, livestreams, months, noLivestreams, onDemand,
          progress, rootLayout, schedule, searchButton, swipeRefresh, topButtonsBarrier);
    }
    // getResourceName maps the failed numeric id back to its resource name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
