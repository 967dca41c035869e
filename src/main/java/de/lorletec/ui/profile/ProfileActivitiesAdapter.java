/*
 * Binds a list of profiles into recycler rows that show a username, an avatar and a follow icon,
 * and passes taps to a listener by row position. The constructor reads the current user's id once.
 * That id hides the follow icon on the user's own row and picks the followed or unfollowed
 * drawable. updateProfiles appends further profiles, skipping ids already recorded in a parallel
 * id list, then refreshes every row.
 */
package de.lorletec.ui.profile;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.user.Profile;
import de.mcshape.R;

import app.image.ImageLoader;
import app.di.AndroidInjectionHelper;
import logging.Logger;
import recycler.RecyclerSelector;
import app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivitiesAdapter extends RecyclerSelector.AdapterBase<Profile, ProfileActivitiesAdapter.ViewHolder> {

    private final OnItemActionListener listener;
    ImageLoader imageLoader;
    UserSession session;
    private final String currentUserId;
    private int avatarSize;
    private RequestManager requestManager;
    private List<String> loadedIds;

    public interface OnItemActionListener {
        void onFollowClick(int position);
        void onItemClick(int position);
    }

    public ProfileActivitiesAdapter(Activity activity, OnItemActionListener listener, List<Profile> items) {
        this(activity, listener, items, R.layout.view_profile_activities_item, R.dimen.avatar_small_size);
    }

    public ProfileActivitiesAdapter(Activity activity, OnItemActionListener listener, List<Profile> items, int itemLayout, int avatarSizeRes) {
        super(itemLayout);
        // session is read a few lines below and is assigned nowhere else in this class, so this
        // call has to come before that read.
        AndroidInjectionHelper.injectActivity(this, activity);
        this.listener = listener;
        this.avatarSize = avatarSizeRes;
        this.items = items;
        // Captured once, so rows keep comparing against this id for the adapter's whole lifetime.
        currentUserId = session.getUserId();
        requestManager = Glide.with(activity);
    }

    // Adds only profiles whose ids are not yet known; the first call takes the whole list.
    private void appendUniqueProfiles(List<Profile> newItems) {
        // Later calls skip known ids. For example, with {A, B} recorded, a batch [B, C] adds only
        // C. Each contains check scans the list linearly.
        if (loadedIds != null) {
            for (Profile newItem : newItems) {
                Profile profile = newItem;
                if (!loadedIds.contains(profile.getId())) {
                    items.add(profile);
                    loadedIds.add(profile.getId());
                }
            }
        } else {
            items.addAll(newItems);
            rebuildIdList();
        }
    }

    /**
     * Makes the id list mirror items in the same order, reusing the list once it exists.
     */
    private void rebuildIdList() {
        if (loadedIds == null) {
            loadedIds = new ArrayList<>();
        }
        loadedIds.clear();
        for (int i = 0; i < items.size(); i++) {
            loadedIds.add(items.get(i).getId());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        String token = null;
        Profile item = items.get(pos);
        holder.setUserName(item.getUsername());
        Media thumb = item.getSafeMedia().getThumb();
        if (thumb != null) {
            // A failure here is only logged. token stays null, the loader is still called with it,
            // and the row still gets its name and icon.
            try {
                token = thumb.getAvatarImageUrl();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        imageLoader.loadWithManager(requestManager, token, holder.avatarView);
        // The current user's id is passed as the token that updateFollowIcon compares against.
        holder.updateFollowIcon(item, currentUserId);
    }

    public void updateProfiles(List<Profile> items) {
        // items can still be null here if the constructor was given null, so this guard lets the
        // first update succeed.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        appendUniqueProfiles(items);
        // Rebinds every row, even when the batch added nothing.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerSelector.BaseViewHolder implements View.OnClickListener {

        TextView userNameView;
        ImageView avatarView;
        ImageView memberView;

        @Keep
        public ViewHolder(View view) {
            super(view);
            userNameView = (TextView) view.findViewById(R.id.adapter_profile_activities_tv_user_name);
            avatarView = (ImageView) view.findViewById(R.id.adapter_profile_activities_iv_avatar);
            memberView = (ImageView) view.findViewById(R.id.adapter_profile_activities_iv_member);
            // The member icon may be absent from a given layout, which is why every use of it is
            // null-checked.
            if (memberView != null) {
                memberView.setOnClickListener(this);
            }
            view.setOnClickListener(this);
        }

        public void updateFollowIcon(Profile profile, String token) {
            ImageView imageView = memberView;
            if (imageView != null) {
                // On the user's own row the icon is hidden, and the early return skips choosing a
                // drawable.
                if (profile.getId().equals(token)) {
                    imageView.setVisibility(View.GONE);
                    return;
                }
                int res;
                imageView.setVisibility(View.VISIBLE);
                ImageView imageView2 = memberView;
                // The icon shows "added" when the current user's id is among this profile's
                // followers.
                if (profile.getSafeFollowers().contains(token)) {
                    res = R.drawable.ic_social_person_added;
                } else {
                    res = R.drawable.ic_social_person_add;
                }
                imageView2.setImageResource(res);
            }
        }

        public void setUserName(String text) {
            if (userNameView != null) {
                userNameView.setText(text);
            }
        }

        @Override
        public void onClick(View view) {
            // A tap on the member icon means follow. Any other tap on the row means an item click.
            // Both report getLayoutPosition().
            if (view.getId() == R.id.adapter_profile_activities_iv_member) {
                listener.onFollowClick(getLayoutPosition());
            } else {
                listener.onItemClick(getLayoutPosition());
            }
        }
    }
}
