/*
 * Holds typed references to the views of the activity_chat layout: a RelativeLayout root and its
 * required children. inflate builds the view tree from the layout, adds it to a parent if asked,
 * and then passes it to bind. bind can also be called on a tree that was inflated elsewhere. bind
 * looks up each child by id under the given root. It either builds a binding holding all of them
 * or throws a NullPointerException naming the first id it could not find, so a constructed binding
 * never holds a null child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class ChatBinding implements ViewBinding {
  /**
   * The object the caller passed to bind, cast to RelativeLayout. getRoot returns it, and the
   * public root field refers to the same object.
   */
  private final RelativeLayout rootView;

  public final LinearLayout buttonsWrapper;

  public final LinearLayout typingContainer;

  public final View typingGradient;

  public final AppCompatImageButton cameraButton;

  public final RecyclerView chatList;

  public final SwipeRefreshLayout chatRefresh;

  public final AppCompatEditText messageInput;

  public final ProgressBar progressBar;

  /**
   * The same object as rootView. It comes from casting the root, not from an id lookup, so it can
   * never be reported as missing.
   */
  public final RelativeLayout root;

  public final Toolbar toolbar;

  public final TextView typingText;

  /**
   * Private, so bind is the only way to create an instance. The arguments are positional, so
   * adding a view means changing this list, the fields and the call in bind in the same order.
   */
  private ChatBinding(RelativeLayout rootView, LinearLayout buttonsWrapper,
      LinearLayout typingContainer, View typingGradient, AppCompatImageButton cameraButton,
      RecyclerView chatList, SwipeRefreshLayout chatRefresh, AppCompatEditText messageInput,
      ProgressBar progressBar, RelativeLayout root, Toolbar toolbar, TextView typingText) {
    this.rootView = rootView;
    this.buttonsWrapper = buttonsWrapper;
    this.typingContainer = typingContainer;
    this.typingGradient = typingGradient;
    this.cameraButton = cameraButton;
    this.chatList = chatList;
    this.chatRefresh = chatRefresh;
    this.messageInput = messageInput;
    this.progressBar = progressBar;
    this.root = root;
    this.toolbar = toolbar;
    this.typingText = typingText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ChatBinding bind(View rootView) {
    // The first required child that is missing leaves the block with its id set.
    int id;
    missingId: {
      // The checks run in alphabetical order of the id names. If chat_list and toolbar are both
      // absent, the exception names chat_list, because it is checked first.
      id = R.id.activity_chat_buttons_wrapper;
      LinearLayout buttonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonsWrapper == null) {
        break missingId;
      }

      id = R.id.activity_chat_ll_userIsTypingContainer;
      LinearLayout typingContainer = ViewBindings.findChildViewById(rootView, id);
      if (typingContainer == null) {
        break missingId;
      }

      id = R.id.activity_chat_typing_gradient;
      View typingGradient = ViewBindings.findChildViewById(rootView, id);
      if (typingGradient == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      AppCompatImageButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.chat_list;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.chat_srl;
      SwipeRefreshLayout chatRefresh = ViewBindings.findChildViewById(rootView, id);
      if (chatRefresh == null) {
        break missingId;
      }

      id = R.id.et_message;
      AppCompatEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast happens before the toolbar lookup. If the root is not a RelativeLayout, a
      // ClassCastException is thrown here, even when toolbar or tv_userIsTyping is also absent.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_userIsTyping;
      TextView typingText = ViewBindings.findChildViewById(rootView, id);
      if (typingText == null) {
        break missingId;
      }

      return new ChatBinding((RelativeLayout) rootView, buttonsWrapper, typingContainer,
          typingGradient, cameraButton, chatList, chatRefresh, messageInput, progressBar, root,
          toolbar, typingText);
    }
    // getResourceName yields the full "package:id/entry" form, so a missing chat list is reported
    // with a name ending in ":id/chat_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ChatBinding inflateDetached(LayoutInflater inflater) {
    // With a null parent, the layout_ attributes of the root element have no parent to build
    // LayoutParams from. Passing false keeps inflate from calling addView on null.
    return inflate(inflater, null, false);
  }

  public static ChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then adding by hand lets parent supply LayoutParams either way. If
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. Its lookups search only the new tree, so attaching
    // does not change which views are found.
    return bind(root);
  }
}
