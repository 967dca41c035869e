/*
 * Binds IceServerConfig items to rows built entirely in code, with no layout resource. The
 * constructor fixes every size, colour and arrangement, and bind only fills the three views.
 */
package room;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.CallSettings;
import app.ui.ViewUtils;
import app.webrtc.signaling.IceServerConfig;
import recycler.RecyclerSelector;

/**
 * The messages written during a video call, over the video: each row the author's avatar
 * (password), his name (username) and the text (hostname).
 */
public class ParticipantAdapter extends RecyclerSelector.AdapterBase<IceServerConfig, ParticipantAdapter.ViewHolder> {

    private final CallSettings callSettings;

    public ParticipantAdapter(CallSettings callSettings) {
        this.callSettings = callSettings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext());
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<IceServerConfig> {

        final ImageView avatar;
        final TextView name;
        final TextView text;

        ViewHolder(Context c) {
            super(new LinearLayout(c));
            LinearLayout row = (LinearLayout) itemView;
            // Width matches the list, and height wraps the taller of the avatar and the two text
            // lines.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The 32 dp avatar side is converted to pixels once per holder with this context.
            int size = ViewUtils.dpToPx(c, 32);
            avatar = new ImageView(c);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(c);
            texts.setOrientation(LinearLayout.VERTICAL);
            // The 8 dp left padding separates the texts from the avatar.
            texts.setPadding(ViewUtils.dpToPx(c, 8), 0, 0, 0);
            name = new TextView(c);
            name.setTextColor(Color.WHITE);
            text = new TextView(c);
            text.setTextColor(Color.WHITE);
            texts.addView(name);
            texts.addView(text);
            row.addView(texts);
        }

        @Override
        public void bind(IceServerConfig item) {
            // Every bind sets all three views, so a recycled row keeps none of its previous item's
            // text.
            callSettings.loadAvatar(item.password, avatar);
            name.setText(item.username);
            text.setText(item.hostname);
        }
    }
}
