/*
 * Ties the views of the activity_add_to_vacation layout to typed fields so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which end in bind, or pass an already inflated view straight to bind. bind looks up
 * each of the eight required child views by id in a fixed order and builds the holder only when
 * every lookup succeeds; otherwise it throws. getRoot hands back the RelativeLayout under which
 * all the fields were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import de.mcshape.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddToVacationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout hideKeyboard;

  @NonNull
  public final RecyclerView participantsList;

  @NonNull
  public final RecyclerView profilesList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final LinearLayout searchFrame;

  @NonNull
  public final View shadow;

  @NonNull
  public final Toolbar toolbar;

  private AddToVacationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout hideKeyboard, @NonNull RecyclerView participantsList,
      @NonNull RecyclerView profilesList, @NonNull ProgressBar progressBar,
      @NonNull EditText searchField, @NonNull LinearLayout searchFrame, @NonNull View shadow,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.hideKeyboard = hideKeyboard;
    this.participantsList = participantsList;
    this.profilesList = profilesList;
    this.progressBar = progressBar;
    this.searchField = searchField;
    this.searchFrame = searchFrame;
    this.shadow = shadow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToVacationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root gets no parent-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToVacationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built against it. Attaching is
    // done below so that bind always receives the inflated root, not the parent that
    // LayoutInflater returns when it attaches the view itself.
    View root = inflater.inflate(R.layout.activity_add_to_vacation, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddToVacationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. For example, a layout without search_field leaves id at R.id.search_field, and the
    // message names that resource.
    missingId: {
      id = R.id.hide_keyboard;
      LinearLayout hideKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (hideKeyboard == null) {
        break missingId;
      }

      id = R.id.participants_list;
      RecyclerView participantsList = ViewBindings.findChildViewById(rootView, id);
      if (participantsList == null) {
        break missingId;
      }

      id = R.id.profiles_list;
      RecyclerView profilesList = ViewBindings.findChildViewById(rootView, id);
      if (profilesList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_frame;
      LinearLayout searchFrame = ViewBindings.findChildViewById(rootView, id);
      if (searchFrame == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the passed view to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new AddToVacationBinding((RelativeLayout) rootView, hideKeyboard, participantsList,
          profilesList, progressBar, searchField, searchFrame, shadow, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
