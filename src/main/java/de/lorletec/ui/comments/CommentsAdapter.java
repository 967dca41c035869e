/*
 * Adapter that shows comments newest first, each with a date, author name, avatar and body, plus a
 * delete icon on the date for comments owned by the current user. The current user's id, name and
 * avatar are read once in the constructor. Own comments show that cached name and avatar rather
 * than the comment's references. Taps reach the Listener as positions: the date view calls
 * onDeleteClick and the rest of the row calls onAvatarClick.
 */
package de.lorletec.ui.comments;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.mcshape.R;

import app.session.UserSession;
import app.di.AndroidInjectionHelper;
import app.format.EventDateFormatter;
import app.image.ImageLoader;
import logging.Logger;
import recycler.RecyclerSelector;
import app.session.UserDataRepository;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommentsAdapter extends RecyclerSelector.AdapterBase<UserActivity, CommentsAdapter.CommentsViewHolderBase> {
    /**
     * Read once from the session in the constructor and compared with each comment's owner id in
     * bind.
     */
    private final String currentUserId;
    private final String currentUserName;
    private final String currentUserAvatar;

    private RequestManager glide;
    private Listener listener;

    /**
     * This field and the two below are assigned only by AndroidInjectionHelper in the constructor.
     */
    ImageLoader imageLoader;

    UserSession userSession;

    EventDateFormatter dateFormatter;

    public CommentsAdapter(Activity activity, Listener listener) {
        super(R.layout.view_comment_item);
        // Must run first, because userSession is read just below, and imageLoader and
        // dateFormatter are used in bind.
        AndroidInjectionHelper.injectActivity(this, activity);
        this.listener = listener;
        this.glide = Glide.with(activity);

        currentUserId = userSession.getUserId();
        UserProfile user = UserDataRepository.findUserProfileLight(currentUserId);
        // Without a stored profile, the name falls back to the unknown string and the avatar URL
        // to null.
        if (user != null) {
            currentUserName = user.username;
            currentUserAvatar = user.avatarUrl;
        } else {
            currentUserName = activity.getString(R.string.unknown);
            currentUserAvatar = null;
        }
    }

    /**
     * Newest first by getLatestDate. Comments without a date sort last; any other failing
     * comparison is logged and counts as equal.
     */
    private void sortByDate() {
        Collections.sort(items, new Comparator<UserActivity>() {

            @Override
            public int compare(UserActivity t1, UserActivity t2) {
                try {
                    if (t1.getLatestDate() == null || t2.getLatestDate() == null) {
                        // A null date counts 1 and a present one 0: null against a date gives 1 -
                        // 0 = 1, placing the null one after; two nulls give 0.
                        return (t1.getLatestDate() == null ? 1 : 0) - (t2.getLatestDate() == null ? 1 : 0);
                    }
                    // Arguments are reversed so later dates come first.
                    return t2.getLatestDate().compareTo(t1.getLatestDate());
                } catch (Exception e) {
                    Logger.logException(e);
                    return 0;
                }
            }
        });
    }

    public void setItems(List<UserActivity> items) {
        // Keeps the caller's list object, so later prepend and remove calls act on the caller's
        // list too.
        this.items = items;
        sortByDate();
        notifyDataSetChanged();
    }

    public void prependItem(UserActivity item) {
        // Inserted at the top without sorting again; the next setItems restores date order.
        items.add(0, item);
        notifyItemInserted(0);
    }

    public void removeItem(UserActivity item) {
        int remPos = items.indexOf(item);
        items.remove(remPos);
        notifyItemRemoved(remPos);
    }

    public interface Listener {
        void onAvatarClick(int position);

        void onDeleteClick(int position);
    }

    public class CommentsViewHolderBase extends RecyclerSelector.BaseItemHolder<UserActivity> implements View.OnClickListener {
        TextView relatedDate;
        RoundedImageView avatar;
        TextView userName;
        TextView body;

        @Keep
        public CommentsViewHolderBase(View view) {
            super(view);
            relatedDate = (TextView) view.findViewById(R.id.adapter_comments_tv_related_date);
            avatar = (RoundedImageView) view.findViewById(R.id.adapter_comments_iv_avatar);
            userName = (TextView) view.findViewById(R.id.adapter_comments_tv_user_name);
            body = (TextView) view.findViewById(R.id.adapter_comments_tv_comment);
            // The date view gets its own listener so its taps become deletes; for others' comments
            // bind makes it non-clickable, so a tap there reaches the row instead.
            relatedDate.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void bind(UserActivity item) {

            // set the date
            if (item.getLatestDate() != null) {
                // Visibility is set in both branches because holders are recycled.
                relatedDate.setVisibility(View.VISIBLE);
                relatedDate.setText(dateFormatter.formatDate(item.getLatestDate()));
            } else {
                relatedDate.setVisibility(View.GONE);
            }

            Profile owner = item.getSafeReferences().getOwner();

            // Ownership is decided by id alone; own comments take the name and avatar cached at
            // construction.
            if (item.getOwnerId() != null && item.getOwnerId().equals(currentUserId)) {
                relatedDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delete, 0);
                relatedDate.setClickable(true);
                userName.setText(currentUserName);
                imageLoader.loadWithManager(glide, currentUserAvatar, avatar);
            } else {
                relatedDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                relatedDate.setClickable(false);
                // A missing owner gives an empty name and, below, a null avatar URL.
                userName.setText(owner != null ? owner.getUsername() : "");

                String avatarUrl = null;
                Media avatarMedia = null;
                if (owner != null) {
                    avatarMedia = owner.getSafeMedia().getThumb();
                }

                if (avatarMedia != null) {
                    // A failing URL lookup is logged, and the avatar is then loaded with null as
                    // if none existed.
                    try {
                        avatarUrl = avatarMedia.getAvatarImageUrl();
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
                imageLoader.loadWithManager(glide, avatarUrl, avatar);
            }
            body.setText(item.getBody());
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.adapter_comments_tv_related_date) {
                // getLayoutPosition gives the row's position as currently laid out, which the
                // listener uses to index its list.
                listener.onDeleteClick(getLayoutPosition());
            } else {
                listener.onAvatarClick(getLayoutPosition());
            }
        }
    }
}
