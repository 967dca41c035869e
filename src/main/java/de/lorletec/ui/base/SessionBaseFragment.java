package de.lorletec.ui.base;

import android.content.Context;

import app.di.AndroidInjectionHelper;

/**
 * Fragment that injects its dependencies when attached
 */
public class SessionBaseFragment<B> extends BindingFragment<B> {

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so fields are set before later lifecycle code
        // runs.
        AndroidInjectionHelper.injectFragment(this);
        super.onAttach(context);
    }
}
