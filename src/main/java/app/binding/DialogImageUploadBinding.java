/*
 * Wraps the views of the image-upload dialog layout in one object, so callers reach them as typed
 * fields rather than through repeated id lookups. inflate builds the view tree from the layout and
 * passes its root to bind. bind looks up seven required children and either returns a binding
 * holding all of them or throws a NullPointerException naming the first id it could not find. The
 * layout root must be a ScrollView, and it also fills the scrollView field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

public final class DialogImageUploadBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; bind stores the same ScrollView here and in
   * scrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextInputLayout descriptionLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView images;

  @NonNull
  public final AutoCompleteTextView location;

  @NonNull
  public final TextInputLayout locationLayout;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final TextView titleText;

  private DialogImageUploadBinding(@NonNull ScrollView rootView, @NonNull EditText description,
      @NonNull TextInputLayout descriptionLayout, @NonNull ScrollView scrollView,
      @NonNull RecyclerView images, @NonNull AutoCompleteTextView location,
      @NonNull TextInputLayout locationLayout, @NonNull AppCompatButton submit,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.scrollView = scrollView;
    this.images = images;
    this.location = location;
    this.locationLayout = locationLayout;
    this.submit = submit;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind requires,
    // while parent still supplies layout params. Attaching happens by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(de.mcshape.R.layout.fragment_dialog_image_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageUploadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding that lookup's id, so only the
    // first missing view in lookup order is reported. With both description and images absent, the
    // message names description.
    missingId: {
      id = de.mcshape.R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = de.mcshape.R.id.description_layout;
      TextInputLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      // No lookup happens here: the root itself becomes this field, so a root of another type
      // fails with ClassCastException instead of the missing-view message.
      ScrollView scrollView = (ScrollView) rootView;

      id = de.mcshape.R.id.images;
      RecyclerView images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = de.mcshape.R.id.location;
      AutoCompleteTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = de.mcshape.R.id.location_layout;
      TextInputLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = de.mcshape.R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = de.mcshape.R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogImageUploadBinding((ScrollView) rootView, description, descriptionLayout,
          scrollView, images, location, locationLayout, submit, titleText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
