/*
 * Holds the fifteen required views of the search filter screen under a LinearLayout root. These
 * are titles and inputs for studio name, place, radius, categories and services, plus a toolbar
 * and apply and reset buttons. inflate creates the view tree, and bind resolves each view in a
 * fixed order, returning the complete binding or throwing a NullPointerException that names the
 * first id not found. No field of a returned binding is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatButton; if the view with id apply is of another class, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton apply;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final TextView categoriesTitle;

  @NonNull
  public final AutoCompleteTextView place;

  @NonNull
  public final TextView placeTitle;

  @NonNull
  public final Spinner radius;

  /**
   * radiusGuideline is a ConstraintLayout Guideline, yet bind treats it as required like every
   * other view.
   */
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
  public final EditText studioName;

  @NonNull
  public final TextView studioNameTitle;

  /**
   * Uses the AppCompat Toolbar class, so the view with id toolbar must be one for the cast in bind
   * to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  private SearchFilterBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton apply,
      @NonNull LinearLayout buttons, @NonNull RecyclerView categories,
      @NonNull TextView categoriesTitle, @NonNull AutoCompleteTextView place,
      @NonNull TextView placeTitle, @NonNull Spinner radius, @NonNull Guideline radiusGuideline,
      @NonNull TextView radiusTitle, @NonNull Button reset, @NonNull RecyclerView services,
      @NonNull TextView servicesTitle, @NonNull EditText studioName,
      @NonNull TextView studioNameTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.apply = apply;
    this.buttons = buttons;
    this.categories = categories;
    this.categoriesTitle = categoriesTitle;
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
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater returns the layout root itself rather than parent; attaching
    // is done below and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(de.mcshape.R.layout.activity_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block leaving id at the failed lookup, so the reported
    // view is the first missing one in the order apply, buttons, categories and so on to toolbar.
    // If place and reset are both absent, place is named.
    missingId: {
      id = de.mcshape.R.id.apply;
      AppCompatButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = de.mcshape.R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = de.mcshape.R.id.categories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = de.mcshape.R.id.categories_title;
      TextView categoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTitle == null) {
        break missingId;
      }

      id = de.mcshape.R.id.place;
      AutoCompleteTextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = de.mcshape.R.id.place_title;
      TextView placeTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeTitle == null) {
        break missingId;
      }

      // This is a Spinner, while place is an AutoCompleteTextView and studioName an EditText; a
      // view of a different class fails the assignment with ClassCastException rather than taking
      // the missing-view path.
      id = de.mcshape.R.id.radius;
      Spinner radius = ViewBindings.findChildViewById(rootView, id);
      if (radius == null) {
        break missingId;
      }

      id = de.mcshape.R.id.radius_guideline;
      Guideline radiusGuideline = ViewBindings.findChildViewById(rootView, id);
      if (radiusGuideline == null) {
        break missingId;
      }

      id = de.mcshape.R.id.radius_title;
      TextView radiusTitle = ViewBindings.findChildViewById(rootView, id);
      if (radiusTitle == null) {
        break missingId;
      }

      id = de.mcshape.R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = de.mcshape.R.id.services;
      RecyclerView services = ViewBindings.findChildViewById(rootView, id);
      if (services == null) {
        break missingId;
      }

      id = de.mcshape.R.id.services_title;
      TextView servicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (servicesTitle == null) {
        break missingId;
      }

      id = de.mcshape.R.id.studio_name;
      EditText studioName = ViewBindings.findChildViewById(rootView, id);
      if (studioName == null) {
        break missingId;
      }

      id = de.mcshape.R.id.studio_name_title;
      TextView studioNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (studioNameTitle == null) {
        break missingId;
      }

      id = de.mcshape.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached once all fifteen lookups returned a view; the cast of rootView throws
      // ClassCastException if the root is not a LinearLayout.
      return new SearchFilterBinding((LinearLayout) rootView, apply, buttons, categories,
          categoriesTitle, place, placeTitle, radius, radiusGuideline, radiusTitle, reset, services,
          servicesTitle, studioName, studioNameTitle, toolbar);
    }
    // id still holds the lookup that broke the block, and getResourceName expands it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
