/*
 * Wraps one inflated screen layout as a set of typed view references, so callers reach its views
 * through fields instead of repeated lookups. Either inflate overload inflates the layout and
 * hands its root to bind. bind resolves each child by id in a fixed order and builds the immutable
 * instance through the private constructor. A required child that cannot be found stops
 * construction with an exception naming that id, so a returned binding has all ten public view
 * fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.ui.view.CommentAndImageEditText;
import de.mcshape.R;

public final class CustomTagsBinding implements ViewBinding {
  /**
   * Same object as rootLayout, because bind passes the cast root for both parameters; getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommentAndImageEditText commentNew;

  @NonNull
  public final View div;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final AppCompatImageButton modeCards;

  @NonNull
  public final AppCompatImageButton modeList;

  @NonNull
  public final TextView noItemsText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not looked up by id: this is the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView tagsList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Several parameters share a type (two RecyclerViews, two image buttons, two ConstraintLayouts),
   * so swapping arguments in the call from bind still compiles but wires the wrong views to the
   * fields.
   */
  private CustomTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommentAndImageEditText commentNew, @NonNull View div,
      @NonNull RecyclerView itemsList, @NonNull AppCompatImageButton modeCards,
      @NonNull AppCompatImageButton modeList, @NonNull TextView noItemsText,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView tagsList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.commentNew = commentNew;
    this.div = div;
    this.itemsList = itemsList;
    this.modeCards = modeCards;
    this.modeList = modeList;
    this.noItemsText = noItemsText;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.tagsList = tagsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent: the root is inflated without a parent's layout params and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching; with true the inflater
    // would return the parent instead of the layout's root. Attachment is therefore done below, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_custom_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTagsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup that returns null breaks out of this labeled block to the throw below; only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.comment_new;
      CommentAndImageEditText commentNew = ViewBindings.findChildViewById(rootView, id);
      if (commentNew == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.mode_cards;
      AppCompatImageButton modeCards = ViewBindings.findChildViewById(rootView, id);
      if (modeCards == null) {
        break missingId;
      }

      id = R.id.mode_list;
      AppCompatImageButton modeList = ViewBindings.findChildViewById(rootView, id);
      if (modeList == null) {
        break missingId;
      }

      id = R.id.no_items_text;
      TextView noItemsText = ViewBindings.findChildViewById(rootView, id);
      if (noItemsText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast runs only after the first seven lookups succeed, so a root of another type fails
      // here with ClassCastException, while a missing earlier child still gives the missing-view
      // exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tags_list;
      RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
      if (tagsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CustomTagsBinding(rootLayout, commentNew, div, itemsList,
          modeCards, modeList, noItemsText, progressBar, rootLayout, tagsList, toolbar);
    }
    // getResourceName maps the numeric id back to its "package:type/entry" name, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
