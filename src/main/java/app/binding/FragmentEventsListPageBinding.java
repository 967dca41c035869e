/*
 * Binds the events list page layout, a FrameLayout root holding a RecyclerView and a
 * SwipeRefreshLayout that bind finds by ID. Only the three-argument inflate exists, so callers
 * must supply a parent and the attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class FragmentEventsListPageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  private FragmentEventsListPageBinding(FrameLayout rootView,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentEventsListPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than parent; attaching, if requested, follows
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_events_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, which is cast only at the return. If either child is missing,
   * the throw below names it.
   */
  public static FragmentEventsListPageBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.rv_main;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Checked after rv_main, so when both children are missing only rv_main is reported.
      id = R.id.srl_main;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentEventsListPageBinding((FrameLayout) rootView, recyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
