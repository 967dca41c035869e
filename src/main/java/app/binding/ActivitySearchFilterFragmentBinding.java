/*
 * Binds the activity_search_filter_fragment layout to typed final fields, so callers skip repeated
 * id lookups and casts. inflate builds the layout and hands its root to bind. bind looks up
 * fifteen child ids in a fixed order, casts each view it finds to its declared widget type, and
 * passes them with the root to the private constructor. The first id that finds no view stops the
 * lookups and is reported by resource name in a NullPointerException, so a binding returned by
 * bind never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private; both inflate paths end in
 * bind.
 */
public final class ActivitySearchFilterFragmentBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot(), which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor. It points at a view inside the
   * root's hierarchy, so reading it shows the live state of that view.
   */
  @NonNull
  public final MaterialButton apply;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final TextView categoriesTitle;

  @NonNull
  public final AppCompatImageButton close;

  @NonNull
  public final AppCompatAutoCompleteTextView place;

  @NonNull
  public final TextView placeTitle;

  @NonNull
  public final Spinner radius;

  @NonNull
  public final Guideline radiusGuideline;

  @NonNull
  public final TextView radiusTitle;

  @NonNull
  public final Button reset;

  @NonNull
  public final RecyclerView services;

  @NonNull
  public final TextView servicesTitle;

  @NonNull
  public final AppCompatEditText studioName;

  @NonNull
  public final TextView studioNameTitle;

  /**
   * Only stores views that bind has already checked; it does no lookups or null checks of its own.
   */
  private ActivitySearchFilterFragmentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton apply,
      @NonNull LinearLayout buttons, @NonNull RecyclerView categories,
      @NonNull TextView categoriesTitle, @NonNull AppCompatImageButton close,
      @NonNull AppCompatAutoCompleteTextView place, @NonNull TextView placeTitle,
      @NonNull Spinner radius, @NonNull Guideline radiusGuideline, @NonNull TextView radiusTitle,
      @NonNull Button reset, @NonNull RecyclerView services, @NonNull TextView servicesTitle,
      @NonNull AppCompatEditText studioName, @NonNull TextView studioNameTitle) {
    this.rootView = rootView;
    this.apply = apply;
    this.buttons = buttons;
    this.categories = categories;
    this.categoriesTitle = categoriesTitle;
    this.close = close;
    this.place = place;
    this.placeTitle = placeTitle;
    this.radius = radius;
    this.radiusGuideline = radiusGuideline;
    this.radiusTitle = radiusTitle;
    this.reset = reset;
    this.services = services;
    this.servicesTitle = servicesTitle;
    this.studioName = studioName;
    this.studioNameTitle = studioNameTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout methods without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater use parent to build the root's
    // layout params; adding the root to parent is left to the step below.
    View root = inflater.inflate(R.layout.activity_search_filter_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because with a null parent the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child id is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy matches this layout, not only one made by inflate. A root
   * that is not a LinearLayout fails with a ClassCastException at the final cast, and only after
   * all fifteen lookups succeed.
   */
  @NonNull
  public static ActivitySearchFilterFragmentBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception can name the missing view.
    int id;
    // A lookup that finds nothing breaks out of this block and skips the return, so the throw
    // below is reached only when some id is absent; later ids are never checked. Example: if both
    // categories and place are missing, only categories is reported, because it is looked up
    // first.
    missingId: {
      id = R.id.apply;
      // findChildViewById returns null when no view below rootView has this id. A view that has
      // the id but a different class gets past the null check and fails this cast with a
      // ClassCastException instead.
      MaterialButton apply = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.apply);
      if (apply == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttons);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.categories;
      RecyclerView categories = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.categories);
      if (categories == null) {
        break missingId;
      }

      id = R.id.categories_title;
      TextView categoriesTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.categories_title);
      if (categoriesTitle == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageButton close = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.place;
      AppCompatAutoCompleteTextView place =
          (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, R.id.place);
      if (place == null) {
        break missingId;
      }

      id = R.id.place_title;
      TextView placeTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.place_title);
      if (placeTitle == null) {
        break missingId;
      }

      id = R.id.radius;
      Spinner radius = (Spinner) ViewBindings.findChildViewById(rootView, R.id.radius);
      if (radius == null) {
        break missingId;
      }

      id = R.id.radius_guideline;
      Guideline radiusGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.radius_guideline);
      if (radiusGuideline == null) {
        break missingId;
      }

      id = R.id.radius_title;
      TextView radiusTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.radius_title);
      if (radiusTitle == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = (Button) ViewBindings.findChildViewById(rootView, R.id.reset);
      if (reset == null) {
        break missingId;
      }

      id = R.id.services;
      RecyclerView services = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.services);
      if (services == null) {
        break missingId;
      }

      id = R.id.services_title;
      TextView servicesTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.services_title);
      if (servicesTitle == null) {
        break missingId;
      }

      id = R.id.studio_name;
      AppCompatEditText studioName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.studio_name);
      if (studioName == null) {
        break missingId;
      }

      id = R.id.studio_name_title;
      TextView studioNameTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.studio_name_title);
      if (studioNameTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; the root is cast here, last of all.
      return new ActivitySearchFilterFragmentBinding((LinearLayout) rootView, apply, buttons, categories,
          categoriesTitle, close, place, placeTitle, radius, radiusGuideline, radiusTitle, reset,
          services, servicesTitle, studioName, studioNameTitle);
    }
    // id still holds the id of the lookup that failed, e.g. R.id.place when place was absent.
    // getResourceName turns it into a full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
