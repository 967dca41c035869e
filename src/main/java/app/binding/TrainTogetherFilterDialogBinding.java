/*
 * Inflates train_together_filter_dialog, or wraps an inflated view, and binds nine required
 * children to final fields beside the LinearLayout root. Those children are three buttons, three
 * text inputs, a Spinner and two LinearLayouts. inflate passes the new root to bind, which looks
 * up the IDs in a fixed order and builds the binding only when each one is found. Otherwise bind
 * throws with the first missing child's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrainTogetherFilterDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton apply;

    @NonNull
    public final LinearLayout buttons;

    /**
     * city and studio are both AppCompatAutoCompleteTextView, found under their own IDs; both are
     * required.
     */
    @NonNull
    public final AppCompatAutoCompleteTextView city;

    @NonNull
    public final AppCompatImageButton close;

    @NonNull
    public final Spinner gender;

    @NonNull
    public final Button reset;

    /**
     * Found under R.id.root among the root view's children and stored apart from rootView;
     * getRoot() returns rootView, not this field.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final AppCompatEditText sport;

    @NonNull
    public final AppCompatAutoCompleteTextView studio;

    private TrainTogetherFilterDialogBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton apply, @NonNull LinearLayout buttons,
            @NonNull AppCompatAutoCompleteTextView city, @NonNull AppCompatImageButton close,
            @NonNull Spinner gender, @NonNull Button reset, @NonNull LinearLayout rootContainer,
            @NonNull AppCompatEditText sport, @NonNull AppCompatAutoCompleteTextView studio) {
        this.rootView = rootView;
        this.apply = apply;
        this.buttons = buttons;
        this.city = city;
        this.close = close;
        this.gender = gender;
        this.reset = reset;
        this.rootContainer = rootContainer;
        this.sport = sport;
        this.studio = studio;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainTogetherFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides the root's layout params, while false keeps the returned view the layout
        // root rather than parent.
        View root = inflater.inflate(R.layout.train_together_filter_dialog, parent, false);
        // When true, parent must be non-null, since addView is called on it before bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainTogetherFilterDialogBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its ID for the error below.
        int id;
        missingId: {
            id = R.id.apply;
            MaterialButton apply = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (apply == null) {
                break missingId;
            }

            id = R.id.buttons;
            LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }

            id = R.id.city;
            AppCompatAutoCompleteTextView city = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (city == null) {
                break missingId;
            }

            id = R.id.close;
            // close is an AppCompatImageButton, unlike apply and reset; the cast requires that
            // class or a subclass.
            AppCompatImageButton close = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.gender;
            Spinner gender = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (gender == null) {
                break missingId;
            }

            id = R.id.reset;
            // reset is cast to the platform Button while apply needs MaterialButton; any Button
            // subclass passes here.
            Button reset = (Button) ViewBindings.findChildViewById(rootView, id);
            if (reset == null) {
                break missingId;
            }

            // The lookup uses R.id.root but fills the rootContainer field; if this ID is absent,
            // the error names root.
            id = R.id.root;
            LinearLayout rootContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rootContainer == null) {
                break missingId;
            }

            id = R.id.sport;
            AppCompatEditText sport = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (sport == null) {
                break missingId;
            }

            id = R.id.studio;
            AppCompatAutoCompleteTextView studio = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (studio == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the root cast throws
            // ClassCastException if the view is not a LinearLayout.
            return new TrainTogetherFilterDialogBinding((LinearLayout) rootView, apply, buttons,
                    city, close, gender, reset, rootContainer, sport, studio);
        }
        // id still holds the ID of the failed lookup, because each step sets it before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
