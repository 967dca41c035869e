/*
 * Binds user activity entries into rows showing the owner's avatar and username, the body text, a
 * formatted date and an optional photo or video preview. The Glide manager is created lazily from
 * the first row view's context in createViewHolder and shared by every holder. Bind calls
 * imageHelper and dateFormatter without null checks. They must be set, as
 * ActivityFeedAdapterBinder does, before the first row is bound. Image, avatar and username clicks
 * are wired to the holder's navigate methods.
 */
package app.activityfeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.utils.ImageCompat;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.ArrayList;

import app.format.EventDateFormatter;

import app.image.ImageLoader;

import image.ImageSize;

import app.feed2.ImageUrls;

public class UserActivityAdapter extends RecyclerSelector.AdapterBase<UserActivity, UserActivityAdapter.ActivityViewHolder> {

    /**
     * Package-private so the binder in the same package can assign it.
     */
    ImageLoader imageHelper;
    EventDateFormatter dateFormatter;
    private RequestManager glide;
    private ImageSize mediaSettings;

    @Override
    public void bindItem(ActivityViewHolder holder, int position, UserActivity item) {
        holder.bind(item);
    }

    @Override
    public ActivityViewHolder createViewHolder(View view, int viewType) {
        // Kept after the first call, so later view holders reuse the same manager; bindItem relies
        // on it being set by then.
        if (glide == null) {
            glide = Glide.with(view.getContext());
        }
        return new ActivityViewHolder(view);
    }

    public class ActivityViewHolder extends RecyclerSelector.BaseViewHolder {

        ImageView avatar;
        TextView username;
        TextView date;
        TextView comment;

        View imageFrame;
        ImageView image;
        ImageView play;

        public ActivityViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
            username = itemView.findViewById(R.id.username);
            date = itemView.findViewById(R.id.date);
            comment = itemView.findViewById(R.id.comment);
            imageFrame = itemView.findViewById(R.id.image_frame);
            image = itemView.findViewById(R.id.image);
            play = itemView.findViewById(R.id.play);

            image.setOnClickListener(this::onImageClick);
            avatar.setOnClickListener(this::onAvatarClick);
            username.setOnClickListener(this::onUsernameClick);
        }

        /**
         * Replaces item.images with a single-entry list wrapping the media in ImageCompat, marked
         * as having its social data loaded. This changes the model object each time the row is
         * bound. The local variable shadows the image field, which is why the load targets
         * this.image.
         */
        private void showMedia(UserActivity item, Media photo, boolean video) {
            imageFrame.setVisibility(View.VISIBLE);
            item.images = new ArrayList<>();
            Image image = new ImageCompat(photo, video, mediaSettings, true);
            item.images.add(image);
            image.socialDataLoaded = true;
            // and load photo
            glide.load(image.previewUrl).into(this.image);
        }

        private void onImageClick(View view) {
            navigateToImage();
        }

        private void onAvatarClick(View view) {
            navigateToProfile();
        }

        private void onUsernameClick(View view) {
            navigateToProfile();
        }

        private void navigateToImage() {
            // no navigator attached
        }

        private void navigateToProfile() {
            // no navigator attached
        }

        /**
         * Each branch sets the visibility of username and of imageFrame, because rows are recycled
         * and would otherwise keep the previous item's state. When there is no owner, the avatar
         * is not reset. When the owner has a thumbnail, it is loaded at imageHelper.avatarSize;
         * otherwise the placeholder drawable is used.
         */
        public void bind(UserActivity activity) {
            comment.setText(activity.getBody());
            Profile user = activity.getSafeReferences().getOwner();
            if (user != null) {
                if (user.getMedia() != null && user.getMedia().getThumb() != null) {
                    imageHelper.loadWithManager(glide, ImageUrls.getMediaUrl(user.getMedia().getThumb(), imageHelper.avatarSize), avatar);
                } else {
                    avatar.setImageDrawable(imageHelper.placeholderDrawable);
                }
                username.setText(user.getUsername());
                username.setVisibility(View.VISIBLE);
            } else {
                username.setVisibility(View.GONE);
            }
            date.setText(dateFormatter.format(activity.getUpdated()));

            // A photo takes precedence over a video when both are present; the play icon is shown
            // only in the video case.
            if (activity.getMedia() != null) {
                if (activity.getMedia().getPhoto() != null) {
                    play.setVisibility(View.GONE);
                    showMedia(activity, activity.getMedia().getPhoto(), false);
                } else if (activity.getMedia().getVideo() != null) {
                    play.setVisibility(View.VISIBLE);
                    showMedia(activity, activity.getMedia().getVideo(), true);
                } else {
                    imageFrame.setVisibility(View.GONE);
                }
            } else {
                imageFrame.setVisibility(View.GONE);
            }
        }
    }

    public interface ActivityNavigator {
    }
}
