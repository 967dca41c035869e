/*
 * Gives typed access to the three views of the link-accounts dialog layout. inflate builds the
 * view tree and passes its root to bind. bind fetches the continue button, the password field and
 * the text view in that order, then either builds the binding or throws a NullPointerException
 * naming the first id not found. The layout root is cast to ScrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLinkAccountsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button linkContinue;

  @NonNull
  public final AutoCompleteTextView linkPassword;

  @NonNull
  public final TextView linkText;

  private DialogLinkAccountsBinding(@NonNull ScrollView rootView, @NonNull Button linkContinue,
      @NonNull AutoCompleteTextView linkPassword, @NonNull TextView linkText) {
    this.rootView = rootView;
    this.linkContinue = linkContinue;
    this.linkPassword = linkPassword;
    this.linkText = linkText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent; the manual
    // addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(de.mcshape.R.layout.fragment_dialog_link_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkAccountsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup leaves the block with id still set to that lookup's id, which the two lines
    // after the block turn into the error message.
    missingId: {
      id = de.mcshape.R.id.link_continue;
      Button linkContinue = ViewBindings.findChildViewById(rootView, id);
      if (linkContinue == null) {
        break missingId;
      }

      id = de.mcshape.R.id.link_password;
      AutoCompleteTextView linkPassword = ViewBindings.findChildViewById(rootView, id);
      if (linkPassword == null) {
        break missingId;
      }

      id = de.mcshape.R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new DialogLinkAccountsBinding((ScrollView) rootView, linkContinue, linkPassword,
          linkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
