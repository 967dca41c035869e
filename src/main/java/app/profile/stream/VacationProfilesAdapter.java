/*
 * Shows vacation group members with avatars, names and status icons, either as a plain list or in
 * a selection mode with a delete icon per row. Outside selection mode, the status icon comes from
 * three id sets that indexStatuses builds and that markInvited and removeProfile change. In
 * selection mode, it comes from each item's own status. Row clicks go through the base click
 * listener, while delete clicks in selection mode reach the public listener with the item and its
 * position.
 */
package app.profile.stream;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.model.vacation.VacationProfile;
import de.mcshape.R;

import app.image.ImageLoader;
import app.di.AndroidInjectionHelper;
import app.profile.model.MembershipStatus;
import recycler.RecyclerSelector;
import app.ui.EmptyUtils;
import app.ui.TintUtils;

import java.util.HashSet;
import java.util.List;

public class VacationProfilesAdapter
        extends RecyclerSelector.AdapterBase<VacationProfile, VacationProfilesAdapter.VacationProfileHolder> {

    /**
     * selectionMode picks the layout and how rows bind; forceSelect shows the delete icon on every
     * row instead of only on the current profile's row.
     */
    private boolean selectionMode, forceSelect;

    /**
     * When true, rows of members who are not new users get no delete icon in selection mode.
     */
    private boolean hideNonNewUsers;

    /**
     * These sets are null until indexStatuses runs, so it must be called before markInvited,
     * removeProfile or any bind outside selection mode.
     */
    private HashSet<String> acceptedIds;
    private HashSet<String> invitedIds;
    private HashSet<String> declinedIds;

    ImageLoader imageLoader;
    private RequestManager glideRequests;

    /**
     * Tinted once in the constructor and shared by all rows.
     */
    private Drawable closeIcon, doneIcon, questionIcon, removeIcon;

    /**
     * Used only in selection mode without forceSelect, where the row with this id is the one that
     * gets the delete icon.
     */
    public String currentProfileId;

    public interface OnVacationProfileClickListener {
        void onItemClick(VacationProfile profile, int position);
    }

    public OnVacationProfileClickListener listener;

    public VacationProfilesAdapter(Context context, boolean selectionMode, boolean forceSelect, List<VacationProfile> profiles) {
        // This form always hides the delete icon for members who are not new users, and it indexes
        // the given statuses.
        this(context, selectionMode, forceSelect, true);
        indexStatuses(profiles);
    }

    public VacationProfilesAdapter(Context context, boolean selectionMode, boolean forceSelect, boolean hideNonNewUsers) {
        // The layout id passed here is replaced below once selectionMode is known.
        super(0);
        AndroidInjectionHelper.injectContext(this, context);

        this.hideNonNewUsers = hideNonNewUsers;

        glideRequests = Glide.with(context);

        this.selectionMode = selectionMode;
        this.forceSelect = forceSelect;

        if (selectionMode) {
            layoutRes = R.layout.activity_vacation_profiles_list_item_selected;

        } else {
            layoutRes = R.layout.activity_vacation_profiles_list_item;
        }

        closeIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_close_circle, R.color.secondary_text, context);

        doneIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_done_circle, R.color.mein_malle_blue, context);
        questionIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_question_circle, R.color.mein_malle_blue, context);

        removeIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_remove_circle, R.color.primary_red, context);
    }

    public void markInvited(String profileId, int position) {
        // The caller passes the row's position; that row is refreshed, so bind shows the question
        // icon unless the id is also accepted.
        invitedIds.add(profileId);
        notifyItemChanged(position);
    }

    public void removeProfile(String profileId) {
        // Declined ids are kept. The profile stays in the list; only the first matching row is
        // rebound, now without the accepted or invited icon.
        invitedIds.remove(profileId);
        acceptedIds.remove(profileId);

        if (EmptyUtils.isEmpty(items)) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).profileId.equals(profileId)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public boolean isEmpty() {
        return EmptyUtils.isEmpty(items);
    }

    public boolean containsProfile(String profileId) {
        if (EmptyUtils.isEmpty(items)) {
            return false;
        }

        for (VacationProfile vp : items) {
            if (vp.profileId.equals(profileId)) {
                return true;
            }
        }

        return false;
    }

    public VacationProfile findProfile(String profileId) {
        if (EmptyUtils.isEmpty(items)) {
            return null;
        }

        for (VacationProfile vp : items) {
            if (vp.profileId.equals(profileId)) {
                return vp;
            }
        }

        return null;
    }

    /**
     * Each call replaces all three sets. not_invited counts as invited and so shows the question
     * icon; a status outside these four lands in no set and shows no icon.
     */
    public void indexStatuses(List<VacationProfile> profiles) {
        acceptedIds = new HashSet<>();
        invitedIds = new HashSet<>();
        declinedIds = new HashSet<>();

        for (VacationProfile me : profiles) {
            MembershipStatus status = me.status;
            if (status == MembershipStatus.accepted) {
                acceptedIds.add(me.profileId);

            } else if (status == MembershipStatus.invited || status == MembershipStatus.not_invited) {
                invitedIds.add(me.profileId);

            } else if (status == MembershipStatus.declined) {
                declinedIds.add(me.profileId);
            }
        }
    }

    @Override
    public VacationProfileHolder createViewHolder(View itemView, int viewType) {
        return new VacationProfileHolder(itemView);
    }

    /**
     * Only an invited status changes, to not_invited; accepted and declined stay as they are. No
     * row is refreshed here, so the change shows on the next bind.
     */
    public void declineInvite(String profileId) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            VacationProfile profile = items.get(i);

            if (profile.profileId.equals(profileId)) {
                if (profile.status == MembershipStatus.invited) {
                    profile.status = MembershipStatus.not_invited;
                }
                break;
            }
        }
    }

    public class VacationProfileHolder extends RecyclerSelector.BaseItemHolder<VacationProfile> {

        ImageView avatarView, statusView, deleteView;
        TextView titleView;

        public VacationProfileHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            statusView = itemView.findViewById(R.id.status);
            deleteView = itemView.findViewById(R.id.delete);
            // Not every row layout has a delete view.
            if (deleteView != null) {
                deleteView.setOnClickListener(this::onDeleteClick);
            }
            titleView = itemView.findViewById(R.id.title);

            itemView.setOnClickListener(createClickListener(this));
        }

        private void onDeleteClick(View view) {
            notifyClick();
        }

        private void notifyClick() {
            if (!selectionMode) {
                // actions are handled in the createClickListener()
                return;
            }

            // A negative position means the holder is no longer bound to a row, so the click is
            // dropped.
            int position = getAdapterPosition();

            if (position < 0 || EmptyUtils.isEmpty(items)) {
                return;
            }

            VacationProfile profile = items.get(position);

            listener.onItemClick(profile, position);
        }

        @Override
        public void bind(VacationProfile item) {
            // Avatars load through the injected image loader with this adapter's Glide request
            // manager.
            imageLoader.loadWithManager(glideRequests, item.avatarUrl, avatarView);
            titleView.setText(item.username);

            if (selectionMode) {
                // In selection mode the icon follows the item's own status: declined shows the
                // remove icon, accepted shows the done icon, and invited or any other status hides
                // it.
                switch (item.status) {
                    case declined:
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setImageDrawable(removeIcon);
                        break;
                    case accepted:
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setImageDrawable(doneIcon);
                        break;
                    case invited:
                    default:
                        statusView.setVisibility(View.GONE);
                        break;
                }

                // Ein Mitglied, der bereits akzeptiert (oder in der Vergangenheit akzeptiert) hat,
                // kann nicht mehr entfernt werden. Erst in dem momentan ausgewählten Profil kann man sich wieder
                // als Mitglied entfernen.
                if (hideNonNewUsers && !item.newUser) {
                    // Example with forceSelect false and currentProfileId p1: with
                    // hideNonNewUsers, a p1 who is not a new user lands here and gets no icon,
                    // while a new user p1 gets the close icon below and a new user p2 gets none.
                    deleteView.setVisibility(View.GONE);

                } else if (!forceSelect) {
                    if (item.profileId.equals(currentProfileId)) {
                        deleteView.setVisibility(View.VISIBLE);
                        deleteView.setImageDrawable(closeIcon);
                    } else {
                        deleteView.setVisibility(View.GONE);
                    }

                } else {
                    deleteView.setVisibility(View.VISIBLE);
                    deleteView.setImageDrawable(closeIcon);
                }

            } else {
                // The sets are checked in this order, so an id in both accepted and invited, as
                // after markInvited on an accepted member, shows the done icon.
                if (acceptedIds.contains(item.profileId)) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setImageDrawable(doneIcon);

                } else if (invitedIds.contains(item.profileId)) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setImageDrawable(questionIcon);

                } else if (declinedIds.contains(item.profileId)) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setImageDrawable(removeIcon);

                } else {
                    statusView.setVisibility(View.GONE);
                }
            }
        }
    }
}
