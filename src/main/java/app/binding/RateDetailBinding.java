/*
 * Binds the activity_rate_detail layout to ten required child views inside an outer LinearLayout.
 * The views include a comment EditText, two ShadowLayout containers, a rating bar, a ratings
 * RecyclerView, a submit button, a TabLayout and a Toolbar. inflate builds the tree and hands it
 * to bind, which resolves the ids in a fixed order. A missing id makes bind throw a
 * NullPointerException naming it, and no binding is built. All fields are final and set once in
 * the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import de.lorletec.common.views.ShadowLayout;
import de.mcshape.R;

public final class RateDetailBinding implements ViewBinding {
    /**
     * What getRoot returns; bind casts the given view to LinearLayout to fill it.
     */
    private final LinearLayout rootView;

    public final EditText comment;

    /**
     * One of two ShadowLayout fields. They are told apart only by their ids, comment_root and
     * simple_rate.
     */
    public final ShadowLayout commentRoot;

    public final LinearLayout detailRate;

    public final AppCompatRatingBar giveRate;

    /**
     * A LinearLayout under the id hide_keyboard. Like detailRate, it is required by bind and fixed
     * after construction.
     */
    public final LinearLayout hideKeyboard;

    public final RecyclerView ratingsList;

    public final ShadowLayout simpleRate;

    public final AppCompatButton submit;

    public final TabLayout tabs;

    public final Toolbar toolbar;

    /**
     * Arguments arrive by position from bind. Several neighbours share a type (two ShadowLayout,
     * two LinearLayout), so a reorder here must be matched in that call.
     */
    private RateDetailBinding(LinearLayout rootView, EditText comment, ShadowLayout commentRoot,
            LinearLayout detailRate, AppCompatRatingBar giveRate, LinearLayout hideKeyboard,
            RecyclerView ratingsList, ShadowLayout simpleRate, AppCompatButton submit,
            TabLayout tabs, Toolbar toolbar) {
        this.rootView = rootView;
        this.comment = comment;
        this.commentRoot = commentRoot;
        this.detailRate = detailRate;
        this.giveRate = giveRate;
        this.hideKeyboard = hideKeyboard;
        this.ratingsList = ratingsList;
        this.simpleRate = simpleRate;
        this.submit = submit;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the root is neither attached nor given layout parameters from a parent.
     */
    public static RateDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RateDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // Inflated detached; the next lines attach it only on request, and attaching with a null
        // parent throws in addView.
        View root = inflater.inflate(R.layout.activity_rate_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RateDetailBinding bind(View rootView) {
        int id;
        // Lookups run in the order comment, comment_root, detail_rate, give_rate, hide_keyboard,
        // ratings_list, simple_rate, submit, tabs, toolbar. Each step sets id first, so after a
        // break id names the first missing view.
        missingId: {
            id = R.id.comment;
            EditText comment = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.comment_root;
            // A view under comment_root that is not a ShadowLayout throws ClassCastException here,
            // which differs from the missing-id error.
            ShadowLayout commentRoot = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
            if (commentRoot == null) {
                break missingId;
            }

            id = R.id.detail_rate;
            LinearLayout detailRate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailRate == null) {
                break missingId;
            }

            id = R.id.give_rate;
            // The rating bar must be an AppCompatRatingBar; a plain RatingBar under give_rate
            // fails this cast.
            AppCompatRatingBar giveRate = (AppCompatRatingBar) ViewBindings.findChildViewById(rootView, id);
            if (giveRate == null) {
                break missingId;
            }

            id = R.id.hide_keyboard;
            LinearLayout hideKeyboard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (hideKeyboard == null) {
                break missingId;
            }

            id = R.id.ratings_list;
            RecyclerView ratingsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (ratingsList == null) {
                break missingId;
            }

            id = R.id.simple_rate;
            ShadowLayout simpleRate = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
            if (simpleRate == null) {
                break missingId;
            }

            id = R.id.submit;
            AppCompatButton submit = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // The tenth and last lookup. Example: if only the toolbar is absent, the nine earlier
            // lookups succeed and the message ends in id/toolbar.
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast of rootView to LinearLayout happens only after all ten lookups pass.
            return new RateDetailBinding((LinearLayout) rootView, comment, commentRoot, detailRate,
                    giveRate, hideKeyboard, ratingsList, simpleRate, submit, tabs, toolbar);
        }
        // getResourceName turns the failing id into a package:id/entry name, which the next line
        // appends to the fixed prefix of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
