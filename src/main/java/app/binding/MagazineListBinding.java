/*
 * Binds the magazine list layout to typed fields. inflate inflates the layout and passes the root
 * to bind, which looks up four required child views by id and wraps them together with the root.
 * The root must be a LinearLayout because bind casts it. A missing child makes bind throw a
 * NullPointerException that names the resource of the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class MagazineListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    private MagazineListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
                                @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
                                @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MagazineListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MagazineListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view by hand afterwards. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_magazine_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MagazineListBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after the labeled block it names the view that was
        // not found. That name goes into the exception message.
        int id = R.id.rv_main;

        // Each break leaves the block with id still naming the missing view. Only the path where
        // all four views are found returns a binding.
        missingId: {
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.rv_main);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.srl_main;

            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.srl_main);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;

            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;

            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout.
            return new MagazineListBinding((LinearLayout) rootView, recyclerView, swipeRefresh, toolbar, toolbarTitle);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
