/*
 * Gives typed access to the three looked-up children of the activity_gym_details_news_item layout
 * and to its CardView root, which is reachable both through getRoot and through cardView. inflate
 * builds the view and passes it to bind, which stops at the first absent id and throws a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.makeramen.roundedimageview.RoundedImageView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GymDetailsNewsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final RoundedImageView image;

  /**
   * Points at the root itself rather than at a child found by id.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView title;

  private GymDetailsNewsItemBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull RoundedImageView image, @NonNull CardView cardView, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.image = image;
    this.cardView = cardView;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GymDetailsNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent only when attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_gym_details_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GymDetailsNewsItemBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception can name the missing view.
    int id;
    // Lookups run date, image, title in that order; if image and title are both absent, only image
    // is reported.
    missingId: {
      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, R.id.date);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      // Casting here means a root that is not a CardView fails with a ClassCastException before
      // title is looked up.
      CardView cardView = (CardView) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new GymDetailsNewsItemBinding((CardView) rootView, date, image, cardView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
