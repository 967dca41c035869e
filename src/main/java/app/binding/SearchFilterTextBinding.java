/*
 * Binds the activity_search_filter_text layout: a LinearLayout root, a RecyclerView, an EditText,
 * a ProgressBar and a Toolbar. Both inflate overloads end in bind. bind checks main_list, poi,
 * progress_bar and toolbar in that order, stops at the first absent id and throws a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchFilterTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final EditText poi;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private SearchFilterTextBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mainList,
      @NonNull EditText poi, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mainList = mainList;
    this.poi = poi;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static SearchFilterTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand only when attachToParent is true, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_search_filter_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterTextBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception can name the missing view.
    int id;
    // Example: if poi and toolbar are both absent, poi is reported, because it is checked second
    // and toolbar last.
    missingId: {
      id = R.id.main_list;
      RecyclerView mainList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.main_list);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.poi;
      EditText poi = (EditText) ViewBindings.findChildViewById(rootView, R.id.poi);
      if (poi == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all four children are found.
      return new SearchFilterTextBinding((LinearLayout) rootView, mainList, poi, progressBar,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
