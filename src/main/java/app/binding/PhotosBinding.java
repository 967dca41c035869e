/*
 * Binds the activity_photos layout: a RelativeLayout root with a frame, a progress bar and a
 * toolbar. The inflate overloads build the tree and pass the root to bind, which looks up the
 * three children in order. It returns an instance only when all three are found, and otherwise
 * throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import de.mcshape.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotosBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout photosFrame;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only caller, and it calls this only after all three lookups have
     * succeeded.
     */
    private PhotosBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout photosFrame,
            @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.photosFrame = photosFrame;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotosBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach; the caller is responsible for attaching the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; the root is added to the parent below when
        // attachToParent is true, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotosBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing leaves the block with its id.
        int id;
        missingId: {
            // Checked in order frame, progress bar, toolbar; if both the frame and the toolbar are
            // missing, only photos_frame is reported.
            id = R.id.photos_frame;
            FrameLayout photosFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (photosFrame == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Unlike the other bindings, no separate rootLayout field exists here; the root can be
            // reached only through getRoot.
            return new PhotosBinding((RelativeLayout) rootView, photosFrame, progressBar, toolbar);
        }
        // id still holds the value of the lookup that broke out of the block, and getResourceName
        // turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
