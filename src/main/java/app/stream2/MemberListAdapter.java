/*
 * Recycler adapter that shows one row per member, each with an avatar, a name and a title. Members
 * are added or removed one at a time from UserProfile data, which is turned into Profile items.
 * Each change is reported to the list with a single insert or remove notification. Avatars load
 * through an ImageLoader set from outside via MemberAdapterBinder, using this adapter's Glide
 * request manager.
 */
package app.stream2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Profile;
import de.mcshape.R;

import java.util.ArrayList;

import app.di.AndroidInjectionHelper;
import app.feed2.ImageUrls;
import app.image.ImageLoader;
import recycler.RecyclerSelector;
import app.ui.EmptyUtils;

public class MemberListAdapter extends RecyclerSelector.AdapterBase<Profile, MemberListAdapter.MemberViewHolder> {

    /**
     * Must be set before the first bind, since onBindViewHolder uses it without a null check.
     */
    ImageLoader presenter;
    private RequestManager imageLoader;

    public class MemberViewHolder extends RecyclerSelector.BaseViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView titleView;

        public MemberViewHolder(View v) {
            super(v);
            avatarView = v.findViewById(R.id.image);
            nameView = v.findViewById(R.id.name);
            titleView = v.findViewById(R.id.title);
            v.setOnClickListener(MemberListAdapter.this.createClickListener(MemberViewHolder.this));
        }

    }

    public MemberListAdapter(Context context) {
        super(R.layout.view_item_home_screen_member);
        AndroidInjectionHelper.injectContext(this, context);
        this.imageLoader = Glide.with(context);
    }

    /**
     * Builds a Profile from the id, username and avatar URL, stores the URL as a thumb media
     * entry, and appends the Profile at the end. The list is created on first use, and duplicates
     * are not checked.
     */
    public void addMember(UserProfile userProfile) {
        if (items == null) {
            items = new ArrayList<>();
        }
        Profile p = new Profile();
        p.setId(userProfile.userId);
        p.setUsername(userProfile.username);
        MediaContainer mc = p.getSafeMedia();
        Media thumb = new Media();
        thumb.setImageUrl(userProfile.avatarUrl);
        mc.setThumb(thumb);
        p.setMedia(mc);
        items.add(p);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removes only the first item whose id equals userId. No match, or an empty list, leaves the
     * items unchanged.
     */
    public void removeMember(UserProfile userProfile) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).getId().equals(userProfile.userId)) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(MemberViewHolder viewHolder, int i, Profile item) {
        if (viewHolder.nameView != null) {
            viewHolder.nameView.setText(item.getUsername());
        }
        // The title row also shows the username, the same text as the name row.
        if (viewHolder.titleView != null) {
            viewHolder.titleView.setText(item.getUsername());
        }
        // The avatar URL is derived from the item's media and id at the presenter's profile item
        // size.
        presenter.loadWithManager(imageLoader, ImageUrls.getAvatarUrl(item.getMedia(), item.getId(), presenter.profileItemSize), viewHolder.avatarView);
    }

    @Override
    public MemberViewHolder createViewHolder(View v, int viewType) {
        return new MemberViewHolder(v);
    }
}
