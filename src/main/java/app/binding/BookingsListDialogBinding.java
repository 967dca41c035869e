/*
 * Gives typed access to the views of a dialog layout that holds a title, a list and two buttons.
 * inflate builds the view tree from the layout resource and passes its root to bind. bind looks up
 * each required child by id, casts it to its declared type and hands all of them to the private
 * constructor. If a child is missing, bind throws an exception that names its id. Every field is
 * final and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BookingsListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView title;

  private BookingsListDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull RecyclerView list, @NonNull Button ok, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.list = list;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingsListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so the parent only supplies layout parameters
    // for the root, which is then added by hand. A true flag with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.bookings_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingsListDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Lookups run in the order cancel, list, ok, title. The first null result breaks out with id
    // still naming that view, so the views after it are never checked.
    missingId: {
      id = R.id.cancel;
      Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all four children were found.
      return new BookingsListDialogBinding((ConstraintLayout) rootView, cancel, list, ok, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
