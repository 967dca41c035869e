/*
 * Binds the qr_code_activity layout to five required views: a Guideline, an image view, a
 * BottomNavigationView, a TextView and a ProgressBar, inside an outer ConstraintLayout. inflate
 * builds the tree and passes it to bind. bind either finds every id and constructs the binding or
 * stops at the first missing one with a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.mcshape.R;

public final class QrCodeActivityBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Required by bind like the other fields, although it is a layout guide rather than visible
     * content.
     */
    public final Guideline bottomGuide;

    public final AppCompatImageView image;

    public final BottomNavigationView menu;

    public final TextView message;

    public final ProgressBar progress;

    private QrCodeActivityBinding(ConstraintLayout rootView, Guideline bottomGuide,
            AppCompatImageView image, BottomNavigationView menu, TextView message,
            ProgressBar progress) {
        this.rootView = rootView;
        this.bottomGuide = bottomGuide;
        this.image = image;
        this.menu = menu;
        this.message = message;
        this.progress = progress;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false, because true leads to parent.addView.
     */
    public static QrCodeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached. A non-null parent still supplies its layout parameters,
        // and attaching is left to the next step.
        View root = inflater.inflate(R.layout.qr_code_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QrCodeActivityBinding bind(View rootView) {
        int id;
        // Order of lookups: bottom_guide, image, menu, message, progress. The first missing one is
        // the one the exception names.
        missingId: {
            id = R.id.bottom_guide;
            Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomGuide == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.menu;
            // The cast fails with ClassCastException if the view under menu is not a
            // BottomNavigationView, which is a separate failure from a missing id.
            BottomNavigationView menu = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null. rootView is cast to
            // ConstraintLayout here and kept for getRoot.
            return new QrCodeActivityBinding((ConstraintLayout) rootView, bottomGuide, image, menu,
                    message, progress);
        }
        // Reached only by a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
