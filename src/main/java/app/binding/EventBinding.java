/*
 * Binds the fragment_event layout's children to typed final fields. inflate creates the layout and
 * delegates to bind, which looks up eight ids in order and passes the views it finds, with the
 * root, to the private constructor. The root ConstraintLayout is exposed twice, through getRoot
 * and through the public container field, and both hold the same object. A missing id ends the
 * lookups and surfaces as a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adBanner;

  @NonNull
  public final ImageButton filter;

  @NonNull
  public final TextView future;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView past;

  /**
   * Same object as rootView. bind fills it from the root itself, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TabLayout tabsCats;

  @NonNull
  public final RecyclerView tabsDays;

  @NonNull
  public final TabLayout tabsMonths;

  private EventBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adBanner,
      @NonNull ImageButton filter, @NonNull TextView future, @NonNull ViewPager pager,
      @NonNull TextView past, @NonNull ConstraintLayout container, @NonNull TabLayout tabsCats,
      @NonNull RecyclerView tabsDays, @NonNull TabLayout tabsMonths) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.filter = filter;
    this.future = future;
    this.pager = pager;
    this.past = past;
    this.container = container;
    this.tabsCats = tabsCats;
    this.tabsDays = tabsDays;
    this.tabsMonths = tabsMonths;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent by hand only when attachToParent is true.
    // A true flag with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception can name the missing view.
    int id;
    // The lookup order affects only which id the message names. With past and tabs_days both
    // absent, past is checked first and is the one reported.
    missingId: {
      id = R.id.ad_banner;
      LinearLayout adBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ad_banner);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageButton filter = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.filter);
      if (filter == null) {
        break missingId;
      }

      id = R.id.future;
      TextView future = (TextView) ViewBindings.findChildViewById(rootView, R.id.future);
      if (future == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.pager);
      if (pager == null) {
        break missingId;
      }

      id = R.id.past;
      TextView past = (TextView) ViewBindings.findChildViewById(rootView, R.id.past);
      if (past == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root of the wrong class throws a
      // ClassCastException even when later ids would be missing. No id is recorded here, because
      // the root itself cannot be absent.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tabs_cats;
      TabLayout tabsCats = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tabs_cats);
      if (tabsCats == null) {
        break missingId;
      }

      id = R.id.tabs_days;
      RecyclerView tabsDays = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.tabs_days);
      if (tabsDays == null) {
        break missingId;
      }

      id = R.id.tabs_months;
      TabLayout tabsMonths = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tabs_months);
      if (tabsMonths == null) {
        break missingId;
      }

      return new EventBinding((ConstraintLayout) rootView, adBanner, filter, future, pager, past,
          container, tabsCats, tabsDays, tabsMonths);
    }
    // id names the first absent view, and getResourceName expands it into a package:type/entry
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
