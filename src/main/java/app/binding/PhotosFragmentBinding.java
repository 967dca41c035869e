/*
 * Binds the photos fragment layout, whose FrameLayout root holds a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the tree, and bind looks up the list and then the refresh
 * layout. Callers get both views or a NullPointerException naming the first id that was not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotosFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView photosList;

  /**
   * Looked up under the id photos_srl.
   */
  @NonNull
  public final SwipeRefreshLayout photosSwipeRefresh;

  private PhotosFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView photosList,
      @NonNull SwipeRefreshLayout photosSwipeRefresh) {
    this.rootView = rootView;
    this.photosList = photosList;
    this.photosSwipeRefresh = photosSwipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root that bind needs; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(de.mcshape.R.layout.fragment_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotosFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, so with both views absent only photos_list is reported.
    missingId: {
      id = de.mcshape.R.id.photos_list;
      RecyclerView photosList = ViewBindings.findChildViewById(rootView, id);
      if (photosList == null) {
        break missingId;
      }

      id = de.mcshape.R.id.photos_srl;
      SwipeRefreshLayout photosSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (photosSwipeRefresh == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new PhotosFragmentBinding((FrameLayout) rootView, photosList, photosSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
