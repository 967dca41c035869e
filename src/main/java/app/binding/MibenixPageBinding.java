/*
 * Inflates fragment_mibenix_page, or wraps an inflated view, and binds its children to typed
 * fields beside the NestedScrollView root. bind walks twenty IDs in a fixed order. The root itself
 * fills scrollView, so scrollView and getRoot() return the same object. If any lookup returns
 * null, bind stops there and throws with that child's resource name; otherwise it calls the
 * private constructor with every view. Each call builds a new binding and holds no shared state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import de.lorletec.common.views.TextViewTintDrawable;
import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the fragment_mibenix_page layout, whose root is a NestedScrollView.
 * There are twenty-one public views, and all are required.
 */
public final class MibenixPageBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView description;

    /**
     * divider1 to divider5 come from R.id.div1 to R.id.div5 and are plain View, so any view type
     * with those IDs satisfies them.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    @NonNull
    public final View divider5;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final RecyclerView participants;

    /**
     * participate and participate2 are two separate required IDs; both must be present and be
     * AppCompatButton or a subclass.
     */
    @NonNull
    public final AppCompatButton participate;

    @NonNull
    public final AppCompatButton participate2;

    @NonNull
    public final RecyclerView photos;

    /**
     * prize and seeAll are cast to TextViewTintDrawable, so the views with those IDs must be of
     * that class or a subclass.
     */
    @NonNull
    public final TextViewTintDrawable prize;

    /**
     * Holds the same NestedScrollView as rootView rather than a child found by ID.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextViewTintDrawable seeAll;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView totalPhotos;

    /**
     * viewAll is cast to the platform Button, unlike participate and participate2, which need
     * AppCompatButton.
     */
    @NonNull
    public final Button viewAll;

    @NonNull
    public final View voteForMe;

    private MibenixPageBinding(@NonNull NestedScrollView rootView, @NonNull CardView card,
            @NonNull TextView date, @NonNull TextView description, @NonNull View divider1,
            @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
            @NonNull View divider5, @NonNull AppCompatImageView image,
            @NonNull RecyclerView participants, @NonNull AppCompatButton participate,
            @NonNull AppCompatButton participate2, @NonNull RecyclerView photos,
            @NonNull TextViewTintDrawable prize, @NonNull NestedScrollView scrollView,
            @NonNull TextViewTintDrawable seeAll, @NonNull TabLayout tabs, @NonNull TextView title,
            @NonNull TextView totalPhotos, @NonNull Button viewAll, @NonNull View voteForMe) {
        this.rootView = rootView;
        this.card = card;
        this.date = date;
        this.description = description;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.image = image;
        this.participants = participants;
        this.participate = participate;
        this.participate2 = participate2;
        this.photos = photos;
        this.prize = prize;
        this.scrollView = scrollView;
        this.seeAll = seeAll;
        this.tabs = tabs;
        this.title = title;
        this.totalPhotos = totalPhotos;
        this.viewAll = viewAll;
        this.voteForMe = voteForMe;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MibenixPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent gives the root layout params from it; false makes the inflater return
        // the layout root that bind expects.
        View root = inflater.inflate(R.layout.fragment_mibenix_page, parent, false);
        // parent must be non-null here, because addView is called on it before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MibenixPageBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its ID for the error below.
        int id;
        // The order below fixes which child is reported when several are missing: for example, a
        // layout lacking both div3 and tabs fails on div3.
        missingId: {
            id = R.id.card;
            CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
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

            id = R.id.div3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.div4;
            View divider4 = ViewBindings.findChildViewById(rootView, id);
            if (divider4 == null) {
                break missingId;
            }

            id = R.id.div5;
            View divider5 = ViewBindings.findChildViewById(rootView, id);
            if (divider5 == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.participants;
            RecyclerView participants = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (participants == null) {
                break missingId;
            }

            id = R.id.participate;
            AppCompatButton participate = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (participate == null) {
                break missingId;
            }

            id = R.id.participate2;
            AppCompatButton participate2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (participate2 == null) {
                break missingId;
            }

            id = R.id.photos;
            RecyclerView photos = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (photos == null) {
                break missingId;
            }

            id = R.id.prize;
            TextViewTintDrawable prize = (TextViewTintDrawable) ViewBindings.findChildViewById(rootView, id);
            if (prize == null) {
                break missingId;
            }

            // The scroll view is the root itself, cast rather than found. It sits between the
            // prize and see_all lookups, so a root of another type throws ClassCastException only
            // after the first fourteen children were found. This step leaves id unchanged.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.see_all;
            TextViewTintDrawable seeAll = (TextViewTintDrawable) ViewBindings.findChildViewById(rootView, id);
            if (seeAll == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.total_photos;
            TextView totalPhotos = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalPhotos == null) {
                break missingId;
            }

            id = R.id.view_all;
            Button viewAll = (Button) ViewBindings.findChildViewById(rootView, id);
            if (viewAll == null) {
                break missingId;
            }

            id = R.id.vote_for_me;
            // Taken as a plain View with no cast, so any view type with this ID passes; only its
            // absence stops the bind.
            View voteForMe = ViewBindings.findChildViewById(rootView, id);
            if (voteForMe == null) {
                break missingId;
            }

            // Reached only after all twenty lookups returned non-null; scrollView is passed twice,
            // once as the root and once as the public field.
            return new MibenixPageBinding(scrollView, card, date, description,
                    divider1, divider2, divider3, divider4, divider5, image, participants,
                    participate, participate2, photos, prize, scrollView, seeAll, tabs, title,
                    totalPhotos, viewAll, voteForMe);
        }
        // id holds the ID assigned just before the failing lookup, so the name matches the missing
        // child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
