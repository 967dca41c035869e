/*
 * Inflates the fragment_dialog_chat_chooser layout, or wraps a view that is already inflated, and
 * exposes eleven child views as typed final fields next to the ConstraintLayout root. inflate only
 * builds the view tree and hands its root to bind. bind looks each child up by ID in a fixed order
 * and calls the private constructor only once every lookup has succeeded, so a binding never
 * exists with just some of its views. Instances share no state: each call returns a new binding
 * over the view it was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogChatChooserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView addImageTitle;

    @NonNull
    public final TextView back;

    @NonNull
    public final Barrier contentBarrier;

    /**
     * Found under R.id.div1, and divider2 under R.id.div2, so these field names differ from the
     * IDs; both are plain View, so their lookups apply no cast.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final RoundedImageView groupImage;

    /**
     * groupName and search are both AppCompatEditText, and each cast at lookup requires that class
     * or a subclass.
     */
    @NonNull
    public final AppCompatEditText groupName;

    @NonNull
    public final TextView next;

    @NonNull
    public final TextView participants;

    @NonNull
    public final RecyclerView profiles;

    @NonNull
    public final AppCompatEditText search;

    private DialogChatChooserBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addImageTitle, @NonNull TextView back,
            @NonNull Barrier contentBarrier, @NonNull View divider1, @NonNull View divider2,
            @NonNull RoundedImageView groupImage, @NonNull AppCompatEditText groupName,
            @NonNull TextView next, @NonNull TextView participants, @NonNull RecyclerView profiles,
            @NonNull AppCompatEditText search) {
        this.rootView = rootView;
        this.addImageTitle = addImageTitle;
        this.back = back;
        this.contentBarrier = contentBarrier;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.groupImage = groupImage;
        this.groupName = groupName;
        this.next = next;
        this.participants = participants;
        this.profiles = profiles;
        this.search = search;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChatChooserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from that container.
        // attachToRoot false makes the inflater return the layout's own root instead of parent,
        // and that root is the view bind needs.
        View root = inflater.inflate(R.layout.fragment_dialog_chat_chooser, parent, false);
        // When this is true, parent must be non-null because addView is called on it. The root is
        // added before bind runs, so it stays in the tree even if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChatChooserBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its ID for the error below.
        int id;
        // id is set before each lookup, so on a break it names the very child that came back null.
        // Only the first missing child in this order is reported: if both back and search are
        // absent, the message names back.
        missingId: {
            id = R.id.add_image_title;
            TextView addImageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addImageTitle == null) {
                break missingId;
            }

            id = R.id.back;
            TextView back = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.content_barrier;
            Barrier contentBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = R.id.div1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.div2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.group_image;
            RoundedImageView groupImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (groupImage == null) {
                break missingId;
            }

            id = R.id.group_name;
            AppCompatEditText groupName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (groupName == null) {
                break missingId;
            }

            id = R.id.next;
            TextView next = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.participants;
            TextView participants = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (participants == null) {
                break missingId;
            }

            id = R.id.profiles;
            RecyclerView profiles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (profiles == null) {
                break missingId;
            }

            id = R.id.search;
            AppCompatEditText search = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            // Reached only after all eleven lookups returned non-null. The cast throws
            // ClassCastException if the passed root is not a ConstraintLayout.
            return new DialogChatChooserBinding((ConstraintLayout) rootView, addImageTitle, back,
                    contentBarrier, divider1, divider2, groupImage, groupName, next, participants,
                    profiles, search);
        }
        // Turns the numeric ID into its package:type/entry resource name, so the message shows a
        // readable name instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
