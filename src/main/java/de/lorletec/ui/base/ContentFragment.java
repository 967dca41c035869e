package de.lorletec.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBinding;

/**
 * Fragment to bind the contentView
 * The content view is taken from a {@link ViewBinding} object, from {@link #createContentView}
 * or inflated from the layout id - <b>using the layout id is deprecated</b>
 *
 * @param <B>
 */
public class ContentFragment<B> extends Fragment {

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

    /**
     * Creates the view manually
     * <div>Used when {@link #binding} is not a {@link ViewBinding}</div>
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    // --------------------------------------------

    @Override
    @Deprecated
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Precedence: layout id, then a ViewBinding's root, then createContentView, then the
        // default Fragment view.
        if (getLayoutResId() != -1) {
            view = inflater.inflate(getLayoutResId(), container, false);
        } else {
            // Runs only on the binding path, and before the ViewBinding check, so this is where
            // binding must be assigned.
            prepareContent(inflater, container);
            if (binding instanceof ViewBinding) {
                view = ((ViewBinding) binding).getRoot();
            } else {
                view = createContentView(inflater, container);
                // A null from createContentView falls back to the default Fragment view.
                if (view == null) {
                    view = super.onCreateView(inflater, container, savedInstanceState);
                }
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
