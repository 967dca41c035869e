/*
 * Inflates activity_gym_details_content_community, or wraps a view already inflated, and binds
 * nine required children to final fields beside the LinearLayout root. Those children are four
 * RecyclerViews, two TextViews, a MaterialButton, a LinearLayout and a plain View. The
 * one-argument inflate delegates to the three-argument one, which inflates the layout and passes
 * the result to bind. bind looks up each ID in turn and builds the binding only when every child
 * is present; otherwise it throws, naming the first child missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GymDetailsCommunityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up under R.id.div, so the field name differs from the ID; kept as a plain View, so
     * bind casts nothing for it.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final MaterialButton filter;

    /**
     * members, partners, timeline and trainTogether are each a separate required RecyclerView,
     * looked up by their own IDs.
     */
    @NonNull
    public final RecyclerView members;

    @NonNull
    public final RecyclerView partners;

    @NonNull
    public final TextView partnersTitle;

    @NonNull
    public final LinearLayout partnersTitleWrapper;

    @NonNull
    public final RecyclerView timeline;

    @NonNull
    public final RecyclerView trainTogether;

    @NonNull
    public final TextView trainTogetherTitle;

    private GymDetailsCommunityBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull MaterialButton filter, @NonNull RecyclerView members,
            @NonNull RecyclerView partners, @NonNull TextView partnersTitle,
            @NonNull LinearLayout partnersTitleWrapper, @NonNull RecyclerView timeline,
            @NonNull RecyclerView trainTogether, @NonNull TextView trainTogetherTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.filter = filter;
        this.members = members;
        this.partners = partners;
        this.partnersTitle = partnersTitle;
        this.partnersTitleWrapper = partnersTitleWrapper;
        this.timeline = timeline;
        this.trainTogether = trainTogether;
        this.trainTogetherTitle = trainTogetherTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GymDetailsCommunityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached; the
        // caller must place getRoot() in the view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GymDetailsCommunityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params for the root, while false keeps the inflater returning the
        // layout root itself rather than parent.
        View root = inflater.inflate(R.layout.activity_gym_details_content_community, parent, false);
        // A true flag requires a non-null parent, since addView is called on it; the one-argument
        // overload always passes false, so it never takes this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GymDetailsCommunityBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its ID for the error below.
        int id;
        // The nine IDs are checked in the order below, and the first null ends the search;
        // children after it are not looked up at all.
        missingId: {
            id = R.id.div;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.filter;
            MaterialButton filter = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (filter == null) {
                break missingId;
            }

            id = R.id.members;
            RecyclerView members = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (members == null) {
                break missingId;
            }

            id = R.id.partners;
            RecyclerView partners = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (partners == null) {
                break missingId;
            }

            id = R.id.partners_title;
            TextView partnersTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (partnersTitle == null) {
                break missingId;
            }

            id = R.id.partners_title_wrapper;
            // The cast assumes the view with this ID is a LinearLayout; a view of another type
            // throws ClassCastException instead of reaching the missing-ID error.
            LinearLayout partnersTitleWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (partnersTitleWrapper == null) {
                break missingId;
            }

            id = R.id.timeline;
            RecyclerView timeline = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (timeline == null) {
                break missingId;
            }

            id = R.id.train_together;
            RecyclerView trainTogether = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (trainTogether == null) {
                break missingId;
            }

            id = R.id.train_together_title;
            TextView trainTogetherTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (trainTogetherTitle == null) {
                break missingId;
            }

            // Reached only when all nine children were found; the root must itself be a
            // LinearLayout or this cast throws.
            return new GymDetailsCommunityBinding((LinearLayout) rootView, divider, filter, members,
                    partners, partnersTitle, partnersTitleWrapper, timeline, trainTogether,
                    trainTogetherTitle);
        }
        // id still holds the ID of the lookup that failed, because each step assigns it before
        // searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
