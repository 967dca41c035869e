/*
 * Keeps references to the six required views of the fragment_messages layout. Among them are two
 * ConstraintLayout helpers (a Barrier and a Guideline), a RecyclerView, a SwipeRefreshLayout and
 * two ButtonTintDrawable views. inflate builds the tree and hands it to bind. bind resolves the
 * ids in a fixed order and either constructs the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.common.views.ButtonTintDrawable;
import de.mcshape.R;

public final class MessagesBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Barrier and Guideline are views in the tree too, so bind looks them up and requires them
     * like any other child.
     */
    public final Barrier buttonsBarrier;

    public final Guideline guideline05;

    public final ButtonTintDrawable gymChat;

    public final RecyclerView messagesList;

    public final SwipeRefreshLayout messagesSrl;

    public final ButtonTintDrawable support;

    private MessagesBinding(ConstraintLayout rootView, Barrier buttonsBarrier, Guideline guideline05,
            ButtonTintDrawable gymChat, RecyclerView messagesList, SwipeRefreshLayout messagesSrl,
            ButtonTintDrawable support) {
        this.rootView = rootView;
        this.buttonsBarrier = buttonsBarrier;
        this.guideline05 = guideline05;
        this.gymChat = gymChat;
        this.messagesList = messagesList;
        this.messagesSrl = messagesSrl;
        this.support = support;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This class has no overload without a parent, so callers pass parent and attachToParent
     * explicitly. Passing true requires a non-null parent, since addView is called on it.
     */
    public static MessagesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the new root detached; a non-null parent still supplies its layout
        // parameters.
        View root = inflater.inflate(R.layout.fragment_messages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessagesBinding bind(View rootView) {
        int id;
        // Example: with buttons_barrier and guideline_05 present but no gym_chat, id is left at
        // the gym_chat id when the break leaves this block, and messages_list, messages_srl and
        // support are never searched.
        missingId: {
            id = R.id.buttons_barrier;
            Barrier buttonsBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (buttonsBarrier == null) {
                break missingId;
            }

            id = R.id.guideline_05;
            Guideline guideline05 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline05 == null) {
                break missingId;
            }

            id = R.id.gym_chat;
            // The cast requires the found view to be a ButtonTintDrawable. Any other view type
            // under gym_chat throws ClassCastException here instead of the missing-view error.
            ButtonTintDrawable gymChat = (ButtonTintDrawable) ViewBindings.findChildViewById(rootView, id);
            if (gymChat == null) {
                break missingId;
            }

            id = R.id.messages_list;
            RecyclerView messagesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (messagesList == null) {
                break missingId;
            }

            id = R.id.messages_srl;
            // The refresh layout is required separately from messages_list, so either one missing
            // stops the binding.
            SwipeRefreshLayout messagesSrl = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (messagesSrl == null) {
                break missingId;
            }

            id = R.id.support;
            ButtonTintDrawable support = (ButtonTintDrawable) ViewBindings.findChildViewById(rootView, id);
            if (support == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only after all six lookups pass, and that
            // object is what getRoot returns.
            return new MessagesBinding((ConstraintLayout) rootView, buttonsBarrier, guideline05,
                    gymChat, messagesList, messagesSrl, support);
        }
        // id still holds the failed lookup's value, which getResourceName turns into a
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
