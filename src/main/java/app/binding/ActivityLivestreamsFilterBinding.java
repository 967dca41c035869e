/*
 * Inflates a layout whose top view is a LinearLayout and gathers fourteen of its child views into
 * one holder whose fields cannot be reassigned, so callers reach them through typed fields instead
 * of repeated lookups. Both inflate overloads hand the new view to bind. bind looks up every
 * required view by id in a fixed order, then either builds the holder through the private
 * constructor or throws an exception naming the first id it could not find. getRoot returns the
 * top LinearLayout that contains all the bound views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and
 * checked non-null before construction, so a holder, once built, never points at a missing view.
 */
public final class ActivityLivestreamsFilterBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the root to LinearLayout, so a layout whose root is
     * another type fails at that cast with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton applyButton;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final RecyclerView categoriesList;

    @NonNull
    public final TextView categoriesTitle;

    @NonNull
    public final Spinner maxTimeSpinner;

    @NonNull
    public final TextView maxTimeTitle;

    @NonNull
    public final Spinner minTimeSpinner;

    @NonNull
    public final AppCompatTextView minTimeTitle;

    @NonNull
    public final AppCompatEditText nameField;

    @NonNull
    public final AppCompatTextView nameTitle;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final Spinner typeSpinner;

    @NonNull
    public final TextView typeTitle;

    /**
     * Stores the views exactly as bind found them and does no checks of its own, so the non-null
     * guarantee depends on bind having tested each one first.
     */
    private ActivityLivestreamsFilterBinding(@NonNull LinearLayout rootView,
        @NonNull AppCompatButton applyButton, @NonNull LinearLayout buttonsLayout,
        @NonNull RecyclerView categoriesList, @NonNull TextView categoriesTitle,
        @NonNull Spinner maxTimeSpinner, @NonNull TextView maxTimeTitle,
        @NonNull Spinner minTimeSpinner, @NonNull AppCompatTextView minTimeTitle,
        @NonNull AppCompatEditText nameField, @NonNull AppCompatTextView nameTitle,
        @NonNull Button resetButton, @NonNull Toolbar toolbar, @NonNull Spinner typeSpinner,
        @NonNull TextView typeTitle) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.buttonsLayout = buttonsLayout;
        this.categoriesList = categoriesList;
        this.categoriesTitle = categoriesTitle;
        this.maxTimeSpinner = maxTimeSpinner;
        this.maxTimeTitle = maxTimeTitle;
        this.minTimeSpinner = minTimeSpinner;
        this.minTimeTitle = minTimeTitle;
        this.nameField = nameField;
        this.nameTitle = nameTitle;
        this.resetButton = resetButton;
        this.toolbar = toolbar;
        this.typeSpinner = typeSpinner;
        this.typeTitle = typeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflater applies no container layout params to the root and
     * the view is left detached.
     */
    @NonNull
    public static ActivityLivestreamsFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater only so it can build layout params for the root. attachToRoot
     * stays false, so the inflater returns the layout's own root rather than parent, which is what
     * bind needs. If attachToParent is true, parent must be non-null or addView throws.
     */
    @NonNull
    public static ActivityLivestreamsFilterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_livestreams_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLivestreamsFilterBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so when a lookup fails and the block is left, id
        // still holds the one that was missing.
        int id;
        // Breaking out of this labeled block skips the constructor call and falls through to the
        // exception below. Only a run in which all fourteen lookups succeed reaches the return.
        missingId: {
            id = R.id.apply;
            // findChildViewById searches the views below rootView. Its result is cast to the
            // declared type at this assignment, so a view of the wrong class under this id raises
            // a ClassCastException instead of the missing-view error.
            AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.buttons;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.categories;
            RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
            if (categoriesList == null) {
                break missingId;
            }

            id = R.id.categories_title;
            TextView categoriesTitle = ViewBindings.findChildViewById(rootView, id);
            if (categoriesTitle == null) {
                break missingId;
            }

            id = R.id.max_time;
            Spinner maxTimeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (maxTimeSpinner == null) {
                break missingId;
            }

            id = R.id.max_time_title;
            TextView maxTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (maxTimeTitle == null) {
                break missingId;
            }

            id = R.id.min_time;
            Spinner minTimeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (minTimeSpinner == null) {
                break missingId;
            }

            id = R.id.min_time_title;
            AppCompatTextView minTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (minTimeTitle == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatEditText nameField = ViewBindings.findChildViewById(rootView, id);
            if (nameField == null) {
                break missingId;
            }

            id = R.id.name_title;
            AppCompatTextView nameTitle = ViewBindings.findChildViewById(rootView, id);
            if (nameTitle == null) {
                break missingId;
            }

            id = R.id.reset;
            Button resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.type;
            Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (typeSpinner == null) {
                break missingId;
            }

            id = R.id.type_title;
            TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
            if (typeTitle == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view.
            return new ActivityLivestreamsFilterBinding((LinearLayout) rootView, applyButton,
                    buttonsLayout, categoriesList, categoriesTitle, maxTimeSpinner, maxTimeTitle,
                    minTimeSpinner, minTimeTitle, nameField, nameTitle, resetButton, toolbar,
                    typeSpinner, typeTitle);
        }
        // For example, if apply, buttons and categories are found but categories_title is absent,
        // id still holds R.id.categories_title. getResourceName turns it into the full
        // package:type/entry name for the message, and the lookups after it are never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
