/*
 * Turns a UserActivity into the parts of a share sentence: who acted, a localized action text, the
 * target's title, the body and a subtitle. The runtime type of the target picks where the title
 * comes from. POI and event ratings become the subtitle, and a media target fills a format slot in
 * the action text. Every field of the result is non-null.
 */
package app.feed2;

import android.content.Context;
import android.content.res.Resources;

import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.Event;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Album;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.mcshape.R;

import app.media.MediaType;
import app.session.UserSession;

public class ShareTextBuilder {

    private final Resources resources;
    private final UserSession userSession;

    public ShareTextBuilder(Context context, UserSession userSession) {
        this.resources = context.getResources();
        this.userSession = userSession;
    }

    /**
     * A non-null activity wins even when its body is null; "" comes back only when both arguments
     * are null.
     */
    public static String getBodyOrDescription(UserActivity activity, Media media) {
        if (activity != null) {
            return activity.getBody();
        }
        if (media != null) {
            return media.getDescription();
        }
        return "";
    }

    private String getOwnerUsername(UserActivity activity) {

        // Gives "" when the activity, its references or its owner is missing.
        return (activity == null || activity.getReferences() == null || activity.getReferences().getOwner() == null) ?
                "" : activity.getReferences().getOwner().getUsername();
    }

    public ShareTextData buildShareText(UserActivity activity, boolean isMine) {
        // isMine takes the signed-in profile's username; otherwise the activity owner's name is
        // used.
        String username = isMine ? userSession.getUserProfile().username : getOwnerUsername(activity);
        // activity is dereferenced here, so it must not be null; the activity type supplies a
        // string resource id.
        String shareText = resources.getString(activity.getActivityType().getShareText());
        ActivityStatsProvider target = activity.getTarget();
        String title = null;
        String subtitle = null;
        if (target != null) {
            // An unmatched target type leaves the title and subtitle null; they become "" below.
            if (target instanceof Mibenix) {
                title = ((Mibenix) target).getTitle();
            } else if (target instanceof News) {
                title = ((News) target).getTitle();
            } else if (target instanceof Profile) {
                title = ((Profile) target).getUsername();
            } else if (target instanceof Poi) {
                // Attending a POI swaps the action text for share_upload_text.
                if (activity.getActivityType().equals(ActivityType.ATTEND))
                    shareText = resources.getString(R.string.share_upload_text);
                title = ((Poi) target).getTitle();
                if (activity.getRating() != null) {
                    // The rating sum becomes the subtitle text through String.valueOf.
                    subtitle = String.valueOf(activity.getRating().getSum());
                }
            } else if (target instanceof Event) {
                title = ((Event) target).getTitle();
                if (activity.getRating() != null) {
                    subtitle = String.valueOf(activity.getRating().getSum());
                }
            } else if (target instanceof Album) {
                title = ((Album) target).getTitle();
            } else if (target instanceof Media) {
                // For media, the action text is a format string whose slot gets the photo string
                // when the media type equals IMAGE's, and the video string otherwise.
                shareText = String.format(shareText, resources.getString(MediaType.IMAGE.mediaType.equals(((Media) target).getMediaType()) ? R.string.activity_upload_photo : R.string.activity_upload_video));
            }
        }
        // The body always comes from the activity. The constructor takes body before subtitle, not
        // in field order.
        return new ShareTextData(emptyIfNull(username), emptyIfNull(shareText), emptyIfNull(title), emptyIfNull(activity.getBody()), emptyIfNull(subtitle));
    }

    private String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * An immutable holder of the share sentence parts; buildShareText never leaves a field null.
     */
    public static class ShareTextData {
        public final String ownerName;
        public final String shareText;
        public final String title;
        public final String subtitle;
        public final String body;

        public ShareTextData(String ownerName, String shareText, String title, String body, String subtitle) {
            this.ownerName = ownerName;
            this.shareText = shareText;
            this.title = title;
            this.body = body;
            this.subtitle = subtitle;
        }
    }
}
