/*
 * Shows a horizontal strip of participant avatars, with each user appearing once, and replaces the
 * tail past nine avatars with a "+N" counter cell. Items come from three paths: updateAvatars (a
 * prepared list), addActivities (user activities) and addActivity (a single activity). All three
 * share ownerIds, so a user added by any of them is skipped by the others. getItemCount and
 * getItemViewType together decide which position becomes the counter cell, and onCreateViewHolder
 * and bindItem use that view type to pick the layout and the content.
 */
package app.mibenix;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.di.AndroidInjectionHelper;
import app.feed2.ImageUrls;
import app.image.ImageLoader;
import recycler.RecyclerSelector;
import app.ui.EmptyUtils;

import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.model.vacation.VacationProfile;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AvatarAdapter extends RecyclerSelector.AdapterBase<AvatarAdapter.AvatarItem, RecyclerSelector.BaseViewHolder> {
    /**
     * Package-private so that AvatarAdapterInjector can assign it.
     */
    ImageLoader imageLoader;

    private final int imageSize;
    /**
     * Number of avatar cells shown before the counter cell; the counter sits at this position.
     */
    private int visibleLimit = 9;
    /**
     * User ids already in items, used to keep each user to one avatar.
     */
    private HashSet<String> ownerIds = new HashSet<>();
    /**
     * Glide request manager bound to the context passed to the constructor, reused for every
     * avatar load.
     */
    private com.bumptech.glide.RequestManager requestManager;

    public static class AvatarViewHolder extends RecyclerSelector.BaseViewHolder {
        public AvatarViewHolder(ViewGroup v, int resource) {
            super(v, resource);
        }
    }

    /**
     * Holder for the last cell; it shows the counter text instead of an image.
     */
    public static class CounterViewHolder extends RecyclerSelector.BaseViewHolder {
        TextView counter = itemView.findViewById(R.id.counter);

        public CounterViewHolder(ViewGroup v, int resource) {
            super(v, resource);
        }
    }

    public static class AvatarItem {
        public String avatarUrl;
        public String userId;
        public String username;

        public AvatarItem(String userId, String avatarUrl, String username) {
            this.userId = userId;
            this.avatarUrl = avatarUrl;
            this.username = username;
        }

        /**
         * Builds an item from a vacation profile, using the profile id as the user id.
         */
        public AvatarItem(VacationProfile vacationProfile) {
            userId = vacationProfile.profileId;
            avatarUrl = vacationProfile.avatarUrl;
            username = vacationProfile.username;
        }
    }

    /**
     * items starts as an empty list, so the add methods can append before any list has been set.
     */
    public AvatarAdapter(Context context, int imageSize) {
        super(R.layout.view_search_item_avatar);
        items = new ArrayList<>();
        AndroidInjectionHelper.injectContext(this, context);
        requestManager = com.bumptech.glide.Glide.with(context);
        this.imageSize = imageSize;
    }

    @Override
    public RecyclerSelector.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 2 is the counter cell chosen by getItemViewType; every other type gets a plain
        // avatar image.
        if (viewType == 2) {
            return new CounterViewHolder(viewGroup, R.layout.view_search_item_avatar_last);
        }
        return new AvatarViewHolder(viewGroup, R.layout.view_search_item_avatar);
    }

    /**
     * Wraps the activity in a one-element list so that it goes through the same filters as
     * addActivities.
     */
    public void addActivity(UserActivity userActivity) {
        ArrayList<UserActivity> arrayList = new ArrayList<>(1);
        arrayList.add(userActivity);
        addActivities(arrayList);
    }

    @Override
    public void bindItem(RecyclerSelector.BaseViewHolder baseViewHolder, int position, AvatarItem avatarItem) {
        if (getItemViewType(position) == 2) {
            CounterViewHolder counterViewHolder = (CounterViewHolder) baseViewHolder;
            // Shows how many items are hidden. For example, with 15 items the counter at position
            // 9 reads "+6" (15 - 9).
            counterViewHolder.counter.setText("+" + (items.size() - visibleLimit));
        } else if (position == 0) {
            ImageView imageView = (ImageView) baseViewHolder.itemView;
            ((ViewGroup.MarginLayoutParams) imageView.getLayoutParams()).leftMargin = 0;
            imageLoader.loadWithManager(requestManager, avatarItem.avatarUrl, imageView);
        } else {
            ImageView imageView = (ImageView) baseViewHolder.itemView;
            imageLoader.loadWithManager(requestManager, avatarItem.avatarUrl, imageView);
        }
    }

    /**
     * An empty or missing list changes nothing.
     */
    public void updateAvatars(ArrayList<AvatarItem> avatarItems) {
        if (EmptyUtils.isEmpty(avatarItems)) {
            return;
        }
        // With no ids recorded yet, the incoming list itself becomes items and repeated users are
        // removed from it in place, so the caller's list is changed too.
        if (ownerIds.isEmpty()) {
            items = avatarItems;
            Iterator<AvatarItem> iterator = avatarItems.iterator();
            while (iterator.hasNext()) {
                // HashSet.add returns false for an id already seen, which drops the later copies
                // of a user.
                if (!ownerIds.add(iterator.next().userId)) {
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
            return;
        }
        // When ids are already recorded, only users not yet in the set are appended, and the list
        // is redrawn only if at least one was added.
        boolean changed = false;
        Iterator<AvatarItem> iterator = avatarItems.iterator();
        while (iterator.hasNext()) {
            AvatarItem next = iterator.next();
            if (!ownerIds.contains(next.userId)) {
                items.add(next);
                ownerIds.add(next.userId);
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public void addActivities(List<UserActivity> list) {
        String avatarUrl;
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        for (UserActivity next : list) {
            String ownerId = next.getOwnerId();
            // An activity is skipped if it has an empty owner id, an owner already listed, no
            // owner reference, or no avatar URL at imageSize. Otherwise the owner's username is
            // stored with the avatar.
            if (!EmptyUtils.isEmpty(ownerId) && !ownerIds.contains(ownerId) && next.getSafeReferences().getOwner() != null && !EmptyUtils.isEmpty(avatarUrl = ImageUrls.getAvatarUrl(next.getSafeReferences().getOwner().getMedia(), ownerId, imageSize))) {
                ownerIds.add(ownerId);
                items.add(new AvatarItem(ownerId, avatarUrl, next.getSafeReferences().getOwner().getUsername()));
            }
        }
        // The list is redrawn even when every activity was skipped.
        notifyDataSetChanged();
    }

    // At most visibleLimit avatars plus one counter cell
    @Override
    public int getItemCount() {
        // Caps the count at visibleLimit + 1. With 15 items this returns 10, and with 6 items it
        // returns 6.
        if (items == null) {
            return 0;
        }
        if (items.size() > visibleLimit + 1) {
            return visibleLimit + 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from visibleLimit onward is the counter type. Because getItemCount caps
        // the list, in practice that is only position 9.
        if (position >= visibleLimit) {
            return 2;
        }
        return 1;
    }

    /**
     * Clears the dedupe set together with the items, so the next updateAvatars call takes its
     * replace branch.
     */
    @Override
    public void clear() {
        ownerIds.clear();
        items.clear();
    }
}
