/*
 * Binds one row of the fragment_training_new_historic_item layout: a ConstraintLayout root with
 * date and value texts, two title texts, a divider view and a save button. Rows are built through
 * the three-argument inflate or by passing an existing root to bind. Either way, bind checks six
 * required children in order and throws naming the first that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.mcshape.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrainingHistoricItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final View div;

  @NonNull
  public final AppCompatButton save;

  @NonNull
  public final TextView typeTitle;

  @NonNull
  public final TextView value;

  /**
   * Fields are assigned one-to-one from the arguments, and the holder never changes after
   * construction.
   */
  private TrainingHistoricItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView dateTitle, @NonNull View div, @NonNull AppCompatButton save,
      @NonNull TextView typeTitle, @NonNull TextView value) {
    this.rootView = rootView;
    this.date = date;
    this.dateTitle = dateTitle;
    this.div = div;
    this.save = save;
    this.typeTitle = typeTitle;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingHistoricItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below so root stays the inflated
    // view, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_training_new_historic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingHistoricItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id tracks the current lookup. A row lacking save but holding date, date_title and div exits
    // with id set to R.id.save.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_title;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.save;
      AppCompatButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, which can only happen
      // after all six lookups have succeeded.
      return new TrainingHistoricItemBinding((ConstraintLayout) rootView, date, dateTitle, div,
          save, typeTitle, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
