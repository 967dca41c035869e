/*
 * Binds the views of the activity_complete_profile layout to typed fields so callers can use them
 * without their own id lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind looks up twenty-two child views by id and returns an instance only if every one of
 * them is found. If one is missing, bind throws an exception that names the first missing id. The
 * root is kept twice: privately for getRoot and publicly as rootLayout, both pointing to the same
 * FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompleteProfileBinding implements ViewBinding {
    /**
     * Returned by getRoot, and the same object as rootLayout because bind passes rootView for
     * both.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageButton back;

    /**
     * Filled from R.id.bg, so the field name and the id in the layout differ.
     */
    @NonNull
    public final AppCompatImageView bgImage;

    @NonNull
    public final Space bottomPadding;

    @NonNull
    public final FrameLayout content;

    /**
     * Filled from R.id.create_account.
     */
    @NonNull
    public final MaterialButton createAccountButton;

    /**
     * Despite its name this is a Space, not a Guideline, and bind casts it that way; changing the
     * layout type would cause a ClassCastException in bind.
     */
    @NonNull
    public final Space guideBottom2;

    @NonNull
    public final Guideline guideLeft;

    @NonNull
    public final Guideline guideRight;

    @NonNull
    public final AppCompatImageView logo;

    /**
     * Filled from R.id.logo_bootom; the id is spelled that way in the layout, so renaming one
     * without the other makes bind fail.
     */
    @NonNull
    public final Guideline logoBottom;

    @NonNull
    public final Space logoPadding;

    /**
     * Not looked up by id: bind casts the root itself, so this is the same view that getRoot
     * returns.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppCompatImageView step1;

    @NonNull
    public final AppCompatImageView step2;

    @NonNull
    public final AppCompatImageView step3;

    @NonNull
    public final AppCompatImageView step4;

    @NonNull
    public final Space stepsPadding;

    @NonNull
    public final Space stepsWidth;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView titleBottom1;

    @NonNull
    public final AppCompatTextView titleBottom2;

    @NonNull
    public final Space titlePadding;

    @NonNull
    public final Space topPadding;

    /**
     * Private, so bind is the only way to get an instance, and bind calls it only after every
     * lookup has succeeded; callers can therefore rely on all fields being non-null.
     */
    private CompleteProfileBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageButton back, @NonNull AppCompatImageView bgImage,
            @NonNull Space bottomPadding, @NonNull FrameLayout content,
            @NonNull MaterialButton createAccountButton, @NonNull Space guideBottom2,
            @NonNull Guideline guideLeft, @NonNull Guideline guideRight,
            @NonNull AppCompatImageView logo, @NonNull Guideline logoBottom,
            @NonNull Space logoPadding, @NonNull FrameLayout rootLayout,
            @NonNull AppCompatImageView step1, @NonNull AppCompatImageView step2,
            @NonNull AppCompatImageView step3, @NonNull AppCompatImageView step4,
            @NonNull Space stepsPadding, @NonNull Space stepsWidth,
            @NonNull AppCompatTextView title, @NonNull AppCompatTextView titleBottom1,
            @NonNull AppCompatTextView titleBottom2, @NonNull Space titlePadding,
            @NonNull Space topPadding) {
        this.rootView = rootView;
        this.back = back;
        this.bgImage = bgImage;
        this.bottomPadding = bottomPadding;
        this.content = content;
        this.createAccountButton = createAccountButton;
        this.guideBottom2 = guideBottom2;
        this.guideLeft = guideLeft;
        this.guideRight = guideRight;
        this.logo = logo;
        this.logoBottom = logoBottom;
        this.logoPadding = logoPadding;
        this.rootLayout = rootLayout;
        this.step1 = step1;
        this.step2 = step2;
        this.step3 = step3;
        this.step4 = step4;
        this.stepsPadding = stepsPadding;
        this.stepsWidth = stepsWidth;
        this.title = title;
        this.titleBottom1 = titleBottom1;
        this.titleBottom2 = titleBottom2;
        this.titlePadding = titlePadding;
        this.topPadding = topPadding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Gives the FrameLayout type directly, so callers need no cast, for example when passing
        // it to setContentView.
        return rootView;
    }

    @NonNull
    public static CompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached, so
        // the caller has to attach it, for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, and
        // attaching is always false here; attaching is done below instead, so bind receives the
        // layout's own root in both cases.
        View root = inflater.inflate(R.layout.activity_complete_profile, parent, false);
        // When attachToParent is true the parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookup failures from bind propagate to the caller of inflate; the new root may already
        // be attached to the parent by then.
        return bind(root);
    }

    @NonNull
    public static CompleteProfileBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing leaves the block with its id.
        int id;
        // A break skips the return at the end of the block, so control falls through to the code
        // that throws; id still holds the value of the lookup that failed.
        missingId: {
            // Lookups run in this fixed order, so when several views are missing, only the first
            // one in this sequence is reported.
            id = R.id.back;
            AppCompatImageButton back = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bg;
            AppCompatImageView bgImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.bottom_padding;
            Space bottomPadding = (Space) ViewBindings.findChildViewById(rootView, id);
            if (bottomPadding == null) {
                break missingId;
            }

            id = R.id.content;
            FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.create_account;
            MaterialButton createAccountButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (createAccountButton == null) {
                break missingId;
            }

            id = R.id.guide_bottom2;
            Space guideBottom2 = (Space) ViewBindings.findChildViewById(rootView, id);
            if (guideBottom2 == null) {
                break missingId;
            }

            id = R.id.guide_left;
            Guideline guideLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideLeft == null) {
                break missingId;
            }

            id = R.id.guide_right;
            Guideline guideRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideRight == null) {
                break missingId;
            }

            id = R.id.logo;
            AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.logo_bootom;
            Guideline logoBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (logoBottom == null) {
                break missingId;
            }

            id = R.id.logo_padding;
            Space logoPadding = (Space) ViewBindings.findChildViewById(rootView, id);
            if (logoPadding == null) {
                break missingId;
            }

            // A cast rather than a lookup: it cannot return null, but a root of another type
            // throws ClassCastException here, before step1 and the later views are looked up.
            FrameLayout rootLayout = (FrameLayout) rootView;

            id = R.id.step1;
            AppCompatImageView step1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (step1 == null) {
                break missingId;
            }

            id = R.id.step2;
            AppCompatImageView step2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (step2 == null) {
                break missingId;
            }

            id = R.id.step3;
            AppCompatImageView step3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (step3 == null) {
                break missingId;
            }

            id = R.id.step4;
            AppCompatImageView step4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (step4 == null) {
                break missingId;
            }

            id = R.id.steps_padding;
            Space stepsPadding = (Space) ViewBindings.findChildViewById(rootView, id);
            if (stepsPadding == null) {
                break missingId;
            }

            id = R.id.steps_width;
            Space stepsWidth = (Space) ViewBindings.findChildViewById(rootView, id);
            if (stepsWidth == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bottom1;
            AppCompatTextView titleBottom1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleBottom1 == null) {
                break missingId;
            }

            id = R.id.title_bottom2;
            AppCompatTextView titleBottom2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleBottom2 == null) {
                break missingId;
            }

            id = R.id.title_padding;
            Space titlePadding = (Space) ViewBindings.findChildViewById(rootView, id);
            if (titlePadding == null) {
                break missingId;
            }

            id = R.id.top_padding;
            Space topPadding = (Space) ViewBindings.findChildViewById(rootView, id);
            if (topPadding == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups returned non-null; the root is cast again
            // for the private rootView field.
            return new CompleteProfileBinding((FrameLayout) rootView, back, bgImage, bottomPadding,
                    content, createAccountButton, guideBottom2, guideLeft, guideRight, logo,
                    logoBottom, logoPadding, rootLayout, step1, step2, step3, step4, stepsPadding,
                    stepsWidth, title, titleBottom1, titleBottom2, titlePadding, topPadding);
        }
        // For example, if back and bg are found but bottom_padding is missing, id still equals
        // R.id.bottom_padding, and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException whose message carries the
        // resolved name, not the raw integer id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
