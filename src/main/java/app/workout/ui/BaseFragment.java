/*
 * Shared base for the signup step fragments. Each step gets the activity-scoped SignupViewModel in
 * onCreate, so every step in one activity reads and writes the same FormState. onCreateView
 * inflates layoutId() and then calls bindViews, applyTints and bindState in that order. The color
 * and style helpers dereference getFormState(), so a FormState must be set on the view model
 * before any step builds its view.
 */
package app.workout.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.TintUtils;

/**
 * Base fragment all step fragments inherit from
 */
public abstract class BaseFragment extends Fragment {
    protected SignupViewModel viewModel;

    protected int getPrimaryColor() {
        return viewModel.getFormState().primaryColor;
    }

    protected ColorStateList getLabelTint() {
        return viewModel.getFormState().labelTint;
    }

    protected int getTintColor() {
        return viewModel.getFormState().tintColor;
    }

    protected ColorStateList getPrimaryTint() {
        return viewModel.getFormState().primaryTint;
    }

    /**
     * Calling this again adds a second mark, so it must run once per inflated view.
     */
    protected void appendRequiredMark(TextView view) {
        view.setHint(view.getHint() + " *");
    }

    protected void bindState() {
        // noop
    }

    /**
     * The text and its background tint share the form's textTint, while the hint uses labelTint.
     */
    protected void styleText(TextView v) {
        v.setTextColor(viewModel.getFormState().textTint);
        v.setHintTextColor(getLabelTint());
        ViewCompat.setBackgroundTintList(v, viewModel.getFormState().textTint);
    }

    /**
     * Runs styleText first, so the padding and the TintUtils call with the primary color come
     * after the textTint settings.
     */
    protected void styleDrawable(TextView v) {
        styleText(v);
        v.setCompoundDrawablePadding(viewModel.getFormState().drawablePadding);
        TintUtils.setTextColorValue(getPrimaryColor(), v);
    }

    protected void applyTints() {
        // noop
    }

    /**
     * A step without input lets the controller advance. Steps with fields override this to
     * validate and store their input.
     */
    public boolean canProceed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping to the activity gives every step the same view model instance and therefore the
        // same FormState.
        viewModel = new ViewModelProvider(requireActivity()).get(SignupViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(layoutId(), container, false);

        // Order matters because subclasses' applyTints and bindState use the views that bindViews
        // looks up.
        bindViews(v, inflater);
        applyTints();
        bindState();

        return v;
    }

    protected abstract void bindViews(View v, LayoutInflater inflater);

    protected abstract int layoutId();
}
