/*
 * Adds dependency injection to the base dialog. Injection runs in onAttach right after the
 * superclass attaches, so it happens before onCreate.
 */
package app.dialog;

import android.content.Context;

import app.di.AndroidInjectionHelper;

public abstract class InjectedDialogFragment<B> extends BaseDialogFragment<B> {

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        AndroidInjectionHelper.injectFragment(this);
    }
}
