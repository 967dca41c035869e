/*
 * Inflates a layout with a FrameLayout at its top and binds its list and its pull-to-refresh
 * container into one holder whose fields cannot be reassigned. inflate hands the new view to bind,
 * which looks both up by id and throws an exception naming the first one that is absent. There is
 * no overload without a parent, so callers always pass a parent, or null, and an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class FragmentGymsLocationsListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView mainList;

    @NonNull
    public final SwipeRefreshLayout mainRefresh;

    private FragmentGymsLocationsListBinding(@NonNull FrameLayout rootView,
        @NonNull RecyclerView mainList, @NonNull SwipeRefreshLayout mainRefresh) {
        this.rootView = rootView;
        this.mainList = mainList;
        this.mainRefresh = mainRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGymsLocationsListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching is done by the explicit addView, and
        // a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.fragment_gyms_locations_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGymsLocationsListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_main;
            RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
            if (mainList == null) {
                break missingId;
            }

            // Reached only when the list was found. If the list is missing, id still holds
            // R.id.rv_main and this lookup is skipped.
            id = R.id.srl_main;
            SwipeRefreshLayout mainRefresh = ViewBindings.findChildViewById(rootView, id);
            if (mainRefresh == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a layout with another root type fails here with
            // a ClassCastException instead of the missing-view message.
            return new FragmentGymsLocationsListBinding((FrameLayout) rootView, mainList,
                    mainRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
