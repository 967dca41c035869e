package de.lorletec.ui.base;

import android.content.Context;

import app.di.AndroidInjectionHelper;

/**
 * A {@link ContentFragment} whose subclasses set up their views in {@link #initViews()}, called
 * once the content view is ready (the sign-in fragments). {@link #clearManualFlag()} lets a host
 * tell a fragment opened by hand that it now runs as part of the normal flow.
 *
 * @param <B> the view binding
 */
public class BaseFragmentWithBinding<B> extends ContentFragment<B> {

    /**
     * Sets up the views of {@link #binding}; called from {@link #onViewReady()}.
     */
    protected void initViews() {
        // NOP
    }

    /**
     * Forgets that the fragment was opened by hand.
     */
    protected void clearManualFlag() {
        // NOP
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the fields are set for the whole lifecycle.
        AndroidInjectionHelper.injectFragment(this);
        super.onAttach(context);
    }

    @Override
    protected void onViewReady() {
        initViews();
    }
}
