/*
 * Wraps one booking row, its LinearLayout root, six text views and a delete button. inflate
 * creates the row and passes it to bind. bind finds the views in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a caller never gets a partly filled
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

/**
 * Typed references to the views of R.layout.item_booking_select, a booking row of the booking
 * dialog; root is the row itself.
 */
public final class ItemBookingSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout object as rootView and getRoot(), exposed as a public field. Both names
   * refer to one view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView available;

  @NonNull
  public final TextView seats;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView comment2;

  @NonNull
  public final ImageButton delete;

  private ItemBookingSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title,
      @NonNull TextView date,
      @NonNull TextView available,
      @NonNull TextView seats,
      @NonNull TextView comment,
      @NonNull TextView comment2,
      @NonNull ImageButton delete) {
    this.rootView = rootView;
    this.root = rootView;
    this.title = title;
    this.date = date;
    this.available = available;
    this.seats = seats;
    this.comment = comment;
    this.comment2 = comment2;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated unattached and its root gets no LayoutParams from the
    // layout's layout_ attributes. The list or dialog that adds the row has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingSelectBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row. attachToParent is applied by addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_booking_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingSelectBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it names the missing view. For
    // example, a row without comment2 leaves the block with id = R.id.comment2, and the exception
    // text carries its resource name.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.available;
      TextView available = ViewBindings.findChildViewById(rootView, id);
      if (available == null) {
        break missingId;
      }

      id = R.id.seats;
      TextView seats = ViewBindings.findChildViewById(rootView, id);
      if (seats == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment2;
      TextView comment2 = ViewBindings.findChildViewById(rootView, id);
      if (comment2 == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast requires the row root to be a
      // LinearLayout.
      return new ItemBookingSelectBinding((LinearLayout) rootView, title, date, available, seats, comment, comment2, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
