/*
 * Gives typed access to the title, list and two buttons of the multiselect_list_dialog layout.
 * inflate builds the tree and passes its root to bind, which finds each child by id, casts it and
 * builds the binding. The first id not found ends bind with a NullPointerException naming it.
 */
package app.binding;

import de.mcshape.R;

/**
 * Binds the four views of the multiselect_list_dialog layout. Every field is set once by bind and
 * is non-null afterwards. getRoot() returns the root ConstraintLayout.
 */
public final class MultiselectListDialogBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The layout root, obtained in bind by casting the given view. getRoot returns it.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.Button cancel;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @androidx.annotation.NonNull
    public final android.widget.Button ok;
    @androidx.annotation.NonNull
    public final android.widget.TextView title;

    private MultiselectListDialogBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull android.widget.Button cancel, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView list,
            @androidx.annotation.NonNull android.widget.Button ok, @androidx.annotation.NonNull android.widget.TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.list = list;
        this.ok = ok;
        this.title = title;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument inflate exists here; for a detached tree pass null and false.
     * parent must be non-null when attachToParent is true, because the attach step calls addView
     * on it.
     */
    @androidx.annotation.NonNull
    public static MultiselectListDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root, not parent. parent only
        // supplies LayoutParams.
        android.view.View root = inflater.inflate(R.layout.multiselect_list_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static MultiselectListDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id always holds the last looked-up view, so a missing one can be named in the error.
        int id;
        // Each break leaves id at the lookup that failed, and lookups run cancel, list, ok, title.
        // A missing list and title therefore reports list.
        missingId: {
            id = R.id.cancel;
            android.widget.Button cancel = (android.widget.Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.list;
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.ok;
            android.widget.Button ok = (android.widget.Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.title;
            android.widget.TextView title = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast comes last, after all four lookups. A root that is not a
            // ConstraintLayout throws ClassCastException only when every child was found.
            return new MultiselectListDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cancel, list,
                    ok, title);
        }
        // getResourceName turns the failed id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
