/*
 * Inflates a layout whose top LinearLayout holds a toolbar, a progress bar and a content frame,
 * and gathers those views into one holder whose fields cannot be reassigned. Either inflate
 * overload passes the new view to bind, which looks each child up by id and throws an exception
 * naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class ActivitySingleFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * This is the same object as rootView. bind takes it by casting the root rather than by an id
     * lookup, and it is exposed publicly under this second name.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Toolbar toolbar;

    private ActivitySingleFragmentBinding(@NonNull LinearLayout rootView,
        @NonNull FrameLayout contentFrame, @NonNull ProgressBar progressBar,
        @NonNull LinearLayout container, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySingleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout's own root rather than parent.
        // If attachToParent is true while parent is null, the call fails at addView.
        View root = inflater.inflate(R.layout.activity_single_fragment_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySingleFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.activity_single_fragment_content;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // There is no lookup for container. findChildViewById searches only below rootView, so
            // the root itself could never be found that way. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivitySingleFragmentBinding((LinearLayout) rootView, contentFrame,
                    progressBar, container, toolbar);
        }
        // id holds the last value assigned before the break. The message therefore names the first
        // missing view among the content frame, the progress bar and the toolbar, checked in that
        // order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
