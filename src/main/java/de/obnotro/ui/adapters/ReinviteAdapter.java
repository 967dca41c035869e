/*
 * Builds each row in code: a 40 dp avatar, a text column with the name and the shared title, and
 * two buttons. The adapter starts with one member, and either button removes its own row and
 * reports a result through answer, so the list shrinks as members are answered.
 */
package de.obnotro.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.Callback;
import app.ui.CallSettings;
import app.ui.ViewUtils;
import app.webrtc.signaling.IceServerConfig;
import recycler.RecyclerSelector;

/**
 * The members who left the call (url: profile id, username, password: avatar), each with the
 * call's title and two buttons: invite again or dismiss. Either removes the row; the callback
 * then hears 1 for an invite and 0 for a dismissal.
 */
public class ReinviteAdapter extends RecyclerSelector.AdapterBase<IceServerConfig, ReinviteAdapter.ViewHolder> {

    private final Resources resources;
    private final String title;
    private final CallSettings callSettings;
    private final Callback<Integer> callback;

    /**
     * The list is never created empty: the first member is added here, before any row is bound.
     */
    public ReinviteAdapter(Resources resources, String title, CallSettings callSettings, IceServerConfig first,
                           Callback<Integer> callback) {
        this.resources = resources;
        this.title = title;
        this.callSettings = callSettings;
        this.callback = callback;
        items.add(first);
    }

    /**
     * True once no rows are left.
     */
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext());
    }

    /**
     * Looks up the holder's position when the button is clicked, not when the row was bound,
     * because earlier removals shift the rows below. A holder with no position is ignored, so
     * nothing is removed and the callback hears nothing.
     */
    private void answer(ViewHolder holder, int result) {
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        // The row is removed before the callback runs, so a callback that checks isEmpty already
        // sees it gone.
        removeItem(pos);
        callback.onSuccess(result);
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<IceServerConfig> {

        final ImageView avatar;
        final TextView name;
        final TextView titleView;

        ViewHolder(Context c) {
            super(new LinearLayout(c));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            int size = ViewUtils.dpToPx(resources, 40);
            avatar = new ImageView(c);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(c);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(c);
            name.setTextColor(Color.WHITE);
            titleView = new TextView(c);
            titleView.setTextColor(Color.WHITE);
            texts.addView(name);
            texts.addView(titleView);
            // Zero width with weight 1 lets the text column take whatever width the avatar and the
            // two buttons leave.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button invite = new Button(c);
            invite.setText(android.R.string.ok);
            // The listeners capture this holder rather than a position, so a recycled holder still
            // answers for the member it shows now.
            invite.setOnClickListener(v -> answer(this, 1));
            Button dismiss = new Button(c);
            dismiss.setText(android.R.string.cancel);
            dismiss.setOnClickListener(v -> answer(this, 0));
            row.addView(invite);
            row.addView(dismiss);
        }

        @Override
        public void bind(IceServerConfig item) {
            callSettings.loadAvatar(item.password, avatar);
            name.setText(item.username);
            // Every row shows the same title, the one given to the constructor.
            titleView.setText(title);
        }
    }
}
