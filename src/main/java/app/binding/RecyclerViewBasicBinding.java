/*
 * Binds the fragment_recycler_view_basic layout: a FrameLayout root with a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the layout and passes the root to bind. bind looks up both
 * ids and returns the binding, or throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerViewBasicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView mainList;

  /**
   * Comes from the id srl.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private RecyclerViewBasicBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView mainList,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.mainList = mainList;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true; a null
    // parent then makes addView throw.
    View root = inflater.inflate(R.layout.fragment_recycler_view_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewBasicBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception can name the missing view.
    int id;
    // main_list is checked before srl, so a layout missing both reports main_list.
    missingId: {
      id = R.id.main_list;
      RecyclerView mainList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.main_list);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.srl);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both children are found.
      return new RecyclerViewBasicBinding((FrameLayout) rootView, mainList, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
