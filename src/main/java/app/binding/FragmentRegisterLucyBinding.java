/*
 * Binds fragment_register_lucy. inflate creates the form detached and passes its root to bind,
 * which finds twelve views in field order and returns a binding that keeps the CoordinatorLayout
 * root for getRoot. The first lookup that returns null breaks out of the labeled block with that
 * view's id, and the id becomes a resource name for the exception. Several fields are named
 * differently from their ids, so a change to an id in the layout has to be made in bind as well.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;

/**
 * Binding for fragment_register_lucy, the sign-up form with contract number (LucyRegistrationFragment).
 */
public final class FragmentRegisterLucyBinding implements ViewBinding {
    /**
     * Private; reached only through getRoot, which returns it as the CoordinatorLayout that bind
     * cast it to.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Bound from R.id.back, not from an id named after the field.
     */
    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final AppCompatEditText birthdate;

    /**
     * bottomTitle1 and bottomTitle2 come from title_bottom1 and title_bottom2.
     */
    @NonNull
    public final AppCompatTextView bottomTitle1;

    @NonNull
    public final AppCompatTextView bottomTitle2;

    @NonNull
    public final AppCompatEditText contractNumber;

    @NonNull
    public final AppCompatEditText email;

    /**
     * Bound from R.id.login; registerButton likewise comes from R.id.register and privacyCheckBox
     * from R.id.privacy.
     */
    @NonNull
    public final MaterialButton loginButton;

    /**
     * Bound from R.id.fragment_register_logo.
     */
    @NonNull
    public final AppCompatImageView logo;

    @NonNull
    public final AppCompatCheckBox privacyCheckBox;

    @NonNull
    public final MaterialButton registerButton;

    @NonNull
    public final AppCompatEditText studio;

    @NonNull
    public final TextView termsOfService;

    private FragmentRegisterLucyBinding(@NonNull CoordinatorLayout rootView,
        @NonNull AppCompatImageButton backButton,
        @NonNull AppCompatEditText birthdate,
        @NonNull AppCompatTextView bottomTitle1,
        @NonNull AppCompatTextView bottomTitle2,
        @NonNull AppCompatEditText contractNumber,
        @NonNull AppCompatEditText email,
        @NonNull MaterialButton loginButton,
        @NonNull AppCompatImageView logo,
        @NonNull AppCompatCheckBox privacyCheckBox,
        @NonNull MaterialButton registerButton,
        @NonNull AppCompatEditText studio,
        @NonNull TextView termsOfService) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.birthdate = birthdate;
        this.bottomTitle1 = bottomTitle1;
        this.bottomTitle2 = bottomTitle2;
        this.contractNumber = contractNumber;
        this.email = email;
        this.loginButton = loginButton;
        this.logo = logo;
        this.privacyCheckBox = privacyCheckBox;
        this.registerButton = registerButton;
        this.studio = studio;
        this.termsOfService = termsOfService;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegisterLucyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes give no layout params and the view is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegisterLucyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the new root that bind needs. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_register_lucy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegisterLucyBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so after a break it names the one that was
        // missing.
        int id;
        missingId: {
            id = R.id.back;
            // The type comes from the variable, so a view with id back that is not an
            // AppCompatImageButton throws ClassCastException here instead of reaching the
            // missing-view exception.
            AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.birthdate;
            AppCompatEditText birthdate = ViewBindings.findChildViewById(rootView, id);
            if (birthdate == null) {
                break missingId;
            }

            id = R.id.title_bottom1;
            AppCompatTextView bottomTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (bottomTitle1 == null) {
                break missingId;
            }

            id = R.id.title_bottom2;
            AppCompatTextView bottomTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (bottomTitle2 == null) {
                break missingId;
            }

            id = R.id.contract_number;
            AppCompatEditText contractNumber = ViewBindings.findChildViewById(rootView, id);
            if (contractNumber == null) {
                break missingId;
            }

            id = R.id.email;
            AppCompatEditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.login;
            MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.fragment_register_logo;
            AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.privacy;
            AppCompatCheckBox privacyCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (privacyCheckBox == null) {
                break missingId;
            }

            id = R.id.register;
            MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
            if (registerButton == null) {
                break missingId;
            }

            id = R.id.studio;
            AppCompatEditText studio = ViewBindings.findChildViewById(rootView, id);
            if (studio == null) {
                break missingId;
            }

            id = R.id.terms_of_service;
            // The field has the plain TextView type, so any TextView subclass with this id is
            // accepted.
            TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
            if (termsOfService == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the root is not a CoordinatorLayout.
            return new FragmentRegisterLucyBinding((CoordinatorLayout) rootView, backButton, birthdate, bottomTitle1, bottomTitle2, contractNumber, email, loginButton, logo, privacyCheckBox, registerButton, studio, termsOfService);
        }
        // The message uses the resource id, not the field name: a missing login button is reported
        // as package:id/login, not as loginButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
