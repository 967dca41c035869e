/*
 * Holds the display data for one user activity in a feed. The full constructor reads the target,
 * relations and owner from the activity's references and formats the creation time. It then
 * resolves an image and media URL from the target activity and builds a colored, emphasized
 * owner-name span along with an avatar URL. Display text is built afterwards: appendText puts the
 * owner span in front of the given pieces, and ensureText falls back to the bare owner span. All
 * fields are public and mutable, so callers using the no-argument constructor can fill them
 * directly.
 */
package app.activity.feed;

import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import androidx.annotation.ColorInt;

import app.notification.NotificationData;

import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.References;
import de.lorletec.core.model.RelationsObjects;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.notifications.Message;
import de.lorletec.model.common.Image;
import de.lorletec.utils.ImageCompat;

import app.media.MediaType;

import java.text.SimpleDateFormat;

import image.ImageSize;

import types.ActivityType2;

import app.feed2.ImageUrls;

import app.ui.EmptyUtils;
import app.ui.SpanUtils;

public class ActivityFeedItem {

    public UserActivity activity;
    public UserActivity targetActivity;
    public ActivityStatsProvider target;
    public References references;
    public ActivityType activityType;
    public ActivityType targetActivityType;
    public RelationsObjects relations;
    public Profile owner;
    public String createdText;
    public String mediaUrl;
    public String avatarUrl;
    public SpannableString ownerTitle;
    public String subtitle;
    public CharSequence text;

    public Image image;
    public int textColor;

    public NotificationData placeholder;

    public Message message;

    /**
     * Does nothing for a null activity. When the activity's media target is null, image and
     * mediaUrl keep whatever values they had. Otherwise the image is tagged as an activity image
     * carrying this activity's own id, not the target's.
     */
    public void setActivity(UserActivity activity, ImageSize imageSize) {
        if (activity == null) {
            return;
        }

        Media media = activity.getSafeMedia().getTarget();
        if (media != null) {
            Image image = new ImageCompat(media);
            image.type = ActivityType2.ACTIVITY;
            image.id = activity.getId();
            this.image = image;
            mediaUrl = ImageUrls.getMediaUrl(media, imageSize);
        }
    }


    /**
     * Only fills text when nothing was appended before. The fallback is the owner span, which is
     * still null when the references had no owner.
     */
    public void ensureText() {
        if (text == null) {
            text = ownerTitle;
        }
    }

    /**
     * Each call replaces text instead of adding to it. For example, owner span "U" with first
     * "liked" gives "U liked", and the owner span keeps its color and typeface on "U". Without an
     * owner title, the joined pieces stand alone with no leading space.
     */
    public void appendText(CharSequence first, CharSequence... others) {
        if (ownerTitle != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(ownerTitle)
                    .append(" ")
                    .append(SpanUtils.concat(first, others));
            text = ssb;
        } else {
            text = SpanUtils.concat(first, others);
        }
    }

    /**
     * Requires targetActivity, so it returns early when the reference target is not a
     * UserActivity. Otherwise the image is always replaced, built from whatever media resolveMedia
     * returns.
     */
    public void loadMedia(ImageSize imageSize) {
        if (targetActivity == null) {
            return;
        }

        Media media = ImageUrls.resolveMedia(activity, targetActivity.getMedia());
        image = new ImageCompat(media);
        // For like, share, comment and rate, the image is tagged with the target id, so it points
        // at the activity that was acted on.
        if (activityType == ActivityType.LIKE || activityType == ActivityType.SHARE ||
                activityType == ActivityType.COMMENT || activityType == ActivityType.RATE) {
            image.type = ActivityType2.ACTIVITY;
            image.id = activity.getTargetId();
        }

        // Media with no media type is marked as video when the target activity reports video, and
        // the image is flagged to match.
        if (media != null && EmptyUtils.isEmpty(media.mediaType) && targetActivity.hasVideo()) {
            media.setMediaType(MediaType.VIDEO.mediaType);
            image.isVideo = true;
        }
        // Runs after the type change, so getMediaUrl receives the updated media.
        mediaUrl = ImageUrls.getMediaUrl(media, imageSize);
    }

    /**
     * Leaves every field at its default, for callers that set fields themselves.
     */
    public ActivityFeedItem() {
    }

    /**
     * The item must be non-null because its type is read right away. When references are null,
     * target, relations and owner stay null, and so do the image, ownerTitle and avatarUrl.
     */
    public ActivityFeedItem(UserActivity item, ImageSize imageSize, SimpleDateFormat sdf, @ColorInt int usernameColor) {
        activity = item;
        activityType = item.getActivityType();
        references = item.getReferences();

        if (references != null) {
            target = references.getTarget();
            if (target instanceof UserActivity) {
                targetActivity = (UserActivity) target;
                targetActivityType = targetActivity.getActivityType();
            }
            relations = references.getRelationsObjects();
            owner = references.getOwner();
        }
        createdText = sdf.format(item.getCreated());
        // Must come after targetActivity is set from the references; called earlier, it would
        // return without loading anything.
        loadMedia(imageSize);

        // ownerTitle and avatarUrl are set only when there is an owner. appendText and ensureText
        // depend on ownerTitle.
        if (owner != null) {
            // On API 21 and above the name uses the medium sans-serif family; older versions use
            // bold instead. Both color the name with usernameColor.
            ownerTitle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                    SpanUtils.span(owner.getUsername(), new ForegroundColorSpan(usernameColor), new TypefaceSpan("sans-serif-medium")) :
                    SpanUtils.span(owner.getUsername(), new ForegroundColorSpan(usernameColor), new StyleSpan(Typeface.BOLD));
            avatarUrl = ImageUrls.getAvatarUrl(owner.getMedia(), owner.getId(), imageSize);
        }
    }
}
