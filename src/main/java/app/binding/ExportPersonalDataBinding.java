/*
 * Binds the activity_export_personal_data layout. inflate builds the tree and passes it to bind,
 * which finds six required child views by id and wraps them with the outer LinearLayout. The first
 * missing id stops the lookups and raises a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class ExportPersonalDataBinding implements ViewBinding {
    /**
     * What getRoot returns. It is a different object from the public field root, which is a child
     * looked up under the id root.
     */
    private final LinearLayout rootView;

    public final AppCompatButton export;

    public final TextView info;

    public final RecyclerView requests;

    public final TextView requestsTitle;

    /**
     * A LinearLayout found inside rootView under the id root. Despite the name, it is not the view
     * getRoot returns.
     */
    public final LinearLayout root;

    public final Toolbar toolbar;

    private ExportPersonalDataBinding(LinearLayout rootView, AppCompatButton export, TextView info,
            RecyclerView requests, TextView requestsTitle, LinearLayout root, Toolbar toolbar) {
        this.rootView = rootView;
        this.export = export;
        this.info = info;
        this.requests = requests;
        this.requestsTitle = requestsTitle;
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: nothing is attached, and the root gets no layout parameters from a
     * parent.
     */
    public static ExportPersonalDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExportPersonalDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing false here and calling addView below keeps attachment under this method's
        // control. attachToParent true needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.activity_export_personal_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExportPersonalDataBinding bind(View rootView) {
        int id;
        // Lookups run in the order export, info, requests, requests_title, root, toolbar. id holds
        // the one being searched, so the error names the first missing view in that order.
        missingId: {
            id = R.id.export;
            AppCompatButton export = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (export == null) {
                break missingId;
            }

            id = R.id.info;
            TextView info = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.requests;
            RecyclerView requests = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (requests == null) {
                break missingId;
            }

            id = R.id.requests_title;
            TextView requestsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (requestsTitle == null) {
                break missingId;
            }

            id = R.id.root;
            LinearLayout root = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast to LinearLayout runs after every lookup has passed, so a top view of
            // another type fails with ClassCastException rather than the missing-view message.
            return new ExportPersonalDataBinding((LinearLayout) rootView, export, info, requests,
                    requestsTitle, root, toolbar);
        }
        // getResourceName maps the failing id to a package:id/entry string, which the next line
        // appends to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
