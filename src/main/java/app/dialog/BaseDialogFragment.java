/*
 * Abstract base for dialogs built on a binding fragment. On creation it passes the fragment
 * arguments to a subclass hook, then sets a no-title style with the default alert theme. On start
 * it makes the dialog cancel on outside touch and sizes its window. Subclasses override these
 * three hooks to read arguments or to change the style or layout.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.lorletec.ui.base.BindingFragment;
import de.mcshape.R;

/**
 * Base dialog fragment class with a full-width window.
 */
@SuppressWarnings("WeakerAccess")
public abstract class BaseDialogFragment<B> extends BindingFragment<B> {

    /**
     * Casts whatever fragment holds the tag to DialogFragment, and does nothing when no fragment
     * has that tag.
     */
    public static void dismissByTag(final FragmentManager fm, final String tag) {
        final DialogFragment f = (DialogFragment)fm.findFragmentByTag(tag);
        if (f != null) {
            f.dismiss();
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onArgumentsReady(getArguments());
        configureStyle();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowLayout();
    }

    protected void onArgumentsReady(final Bundle arguments) {
    }

    protected void configureStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DefaultAlertDialogTheme);
    }

    protected void applyWindowLayout() {
        final Dialog d = requireDialog();

        if (d != null) {
            d.setCanceledOnTouchOutside(true);

            final Window window = d.getWindow();

            if (window != null) {
                // -1 and -2 are the platform's match-parent and wrap-content layout values, so the
                // window spans the full width and its height fits the content.
                window.setLayout(-1, -2);
            }
        }
    }
}
