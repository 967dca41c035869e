package de.lorletec.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import androidx.viewbinding.ViewBinding;

/**
 * Fragment whose view comes from a layout id or from a ViewBinding that prepareContent sets up.
 */
public class BindingFragment<B> extends DialogFragment {

    protected B binding;

    /**
     * Prepare a view
     */
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        // NOP
    }

    /**
     * Set the layout res for this fragment
     * <div>Using this method requires to set the {@link #binding} object manually</div>
     *
     * @return -1 by default
     */
    @Deprecated
    protected int getLayoutResId() {
        return -1;
    }

    // --------------------------------------------

    @Override
    @Deprecated
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view;
        // A layout id other than -1 takes precedence. binding is not assigned on that path, so the
        // subclass must set it.
        if (getLayoutResId() != -1) {
            view = inflater.inflate(getLayoutResId(), container, false);
        } else {
            // prepareContent has to assign binding before this check for its root to be used;
            // otherwise super supplies the view.
            prepareContent(inflater, container);
            if (binding instanceof ViewBinding) {
                view = ((ViewBinding) binding).getRoot();
            } else {
                view = super.onCreateView(inflater, container, savedInstanceState);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onViewReady();
    }

    protected void onViewReady() {
        // NOP
    }
}
