/*
 * Inflates activity_runtastic_import, or wraps an inflated view, and binds content, progressBar
 * and toolbar along with the ConstraintLayout root, which is also exposed as the public container
 * field. The one-argument inflate passes no parent and does not attach. Both inflate paths end in
 * bind, which looks up the three IDs in order and throws for the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RuntasticImportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Same object as rootView, not a separately found child.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Toolbar toolbar;

    private RuntasticImportBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout content, @NonNull ProgressBar progressBar,
            @NonNull ConstraintLayout container, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.content = content;
        this.progressBar = progressBar;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RuntasticImportBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and nothing is attached;
        // the caller must add getRoot() to the view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RuntasticImportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_runtastic_import, parent, false);
        // A true flag needs a non-null parent for addView; the one-argument overload always passes
        // false, so it skips this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RuntasticImportBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its ID for the error below.
        int id;
        missingId: {
            id = R.id.content;
            FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The container is the root itself, cast rather than looked up, so id is not
            // reassigned here. A root that is not a ConstraintLayout throws ClassCastException
            // after content and progress_bar were found.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.toolbar;
            // The cast needs the androidx.appcompat Toolbar imported above or a subclass of it;
            // the platform android.widget.Toolbar would not match.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // container fills both the root and the container parameters, so getRoot() and
            // container are one view.
            return new RuntasticImportBinding(container, content, progressBar,
                    container, toolbar);
        }
        // Resolves the ID of the first missing child into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
