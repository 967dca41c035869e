/*
 * Inflates fragment_mibenix, or wraps an existing view, and binds its ViewPager and TabLayout to
 * fields beside the LinearLayout root. inflate hands the inflated root to bind, which checks pager
 * first and then tabs before building the binding. Nothing in this class links the tabs to the
 * pager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the fragment_mibenix layout. Instances come only from bind, which finds
 * every child before building one, so no public field is ever null.
 */
public final class MibenixBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabs;

    private MibenixBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
            @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MibenixBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mibenix, parent, false);
        // When true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MibenixBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its ID for the error below.
        int id;
        // pager is checked before tabs, so if both are absent the error names pager.
        missingId: {
            id = R.id.pager;
            ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the passed view is not a LinearLayout.
            return new MibenixBinding((LinearLayout) rootView, pager, tabs);
        }
        // Turns the failed ID into its resource name so the thrown message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
