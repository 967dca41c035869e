/*
 * Binds the import_auth_fragment layout, whose root is a FrameLayout, to an object holding the
 * single ProgressBar found under the progress id. inflate creates the view from the layout, and
 * bind performs the lookup, throwing NullPointerException with the resource name when the bar is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class ImportAuthFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar progressBar;

    private ImportAuthFragmentBinding(FrameLayout rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    public static ImportAuthFragmentBinding bind(View rootView) {
        int id = R.id.progress;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root is cast only after the lookup succeeds, so a missing bar is reported before a
        // root of the wrong class would be.
        return new ImportAuthFragmentBinding((FrameLayout) rootView, progressBar);
    }

    public static ImportAuthFragmentBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(R.layout.import_auth_fragment, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
