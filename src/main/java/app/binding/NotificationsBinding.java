/*
 * Binds the fragment_notifications layout, whose root SwipeRefreshLayout holds the notifications
 * list. bind needs only one lookup, for notifications_list, and exposes the root twice: as getRoot
 * and as swipeRefresh. inflate builds the layout and passes its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class NotificationsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView notificationsList;

  /**
   * The same object as rootView, so callers can reach the refresh layout through a field.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private NotificationsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView notificationsList, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.notificationsList = notificationsList;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // When true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If this lookup fails, id still holds R.id.notifications_list, and that name goes into the
      // exception.
      id = R.id.notifications_list;
      RecyclerView notificationsList = ViewBindings.findChildViewById(rootView, R.id.notifications_list);
      if (notificationsList == null) {
        break missingId;
      }

      // The root needs no lookup. A root of another class throws ClassCastException here, not the
      // missing-view exception.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new NotificationsBinding((SwipeRefreshLayout) rootView, notificationsList,
          swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
