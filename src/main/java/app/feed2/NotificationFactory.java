/*
 * Turns UserActivity records into ActivityFeedItem rows for the notification feed. toNotification
 * builds an item and dispatches on its activity type to a bind method, which appends localized
 * text and sets the subtitle, avatar or media URLs, and a Message or NotificationData placeholder.
 * The bind methods share the colors and avatar size resolved once in the constructor. targetName,
 * referenceName and activityBody supply the spans inserted into the text. A null activity, missing
 * references, or an exception thrown during dispatch all yield the shared EMPTY_ITEM, and
 * toNotifications maps a whole list this way.
 */
package app.feed2;

import static app.ui.EmptyUtils.isEmpty;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import app.activity.feed.ActivityFeedItem;
import image.ImageSize;
import app.notification2.NotificationType;
import app.notification.NotificationData;
import model.NotificationItemType;
import app.ui.SpanUtils;
import app.ui.ViewUtils;
import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.References;
import de.lorletec.core.model.RelationsObjects;
import de.lorletec.core.model.activity.Settings;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.type.InviteType;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.notifications.Message;
import de.mcshape.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NotificationFactory {

    /**
     * Every activity that cannot be bound gets this same instance, so all such rows share one
     * object and any change to it shows up in each of them.
     */
    private static final ActivityFeedItem EMPTY_ITEM = new ActivityFeedItem();

    private Context context;

    /**
     * Handed to each ActivityFeedItem built in toNotification; this class does not format dates
     * with it itself.
     */
    private SimpleDateFormat dateFormat;

    /**
     * nameColor colors the sender or app-name prefix and is passed to each item. clickableColor
     * colors referenced names and type names. transparentColor is assigned only below Lollipop and
     * read only by styledBody on that same path, so elsewhere it keeps its default of 0.
     */
    private
    @ColorInt
    int nameColor, clickableColor, transparentColor;

    /**
     * Square size used for every avatar, photo and video URL built here.
     */
    private
    @NonNull
    ImageSize avatarSize;

    public NotificationFactory(Context context, SimpleDateFormat dateFormat) {
        this.context = context;
        this.dateFormat = dateFormat;
        int pixel = ViewUtils.getDimension(context.getResources(), R.dimen.avatar_medium_small_size);
        avatarSize = new ImageSize(pixel, pixel);
        nameColor = context.getResources().getColor(R.color.feed_list_name);
        clickableColor = context.getResources().getColor(R.color.feed_clickable);

        // Older platforms tint body text with a color instead of a light typeface; see styledBody.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            transparentColor = context.getResources().getColor(R.color.semitransparent_black);
        }
    }

    /**
     * Builds a notification sent by the app rather than by a user, and does nothing when the item
     * has no activity. A Poi target supplies the title and, if it has media, the avatar. Any other
     * target, or a Poi without media, falls back to the launcher icon id stored in textColor; a
     * non-Poi target also uses the app name as its title.
     */
    private void bindAdminNotification(ActivityFeedItem out) {
        if (out.activity != null) {
            ActivityStatsProvider targetting = out.activity.getTarget();

            out.message = new Message();
            out.message.body = out.activity.getBody();

            String textValue;
            if (targetting instanceof Poi) {
                out.message.type = NotificationType.poi;
                Poi poi = (Poi) targetting;
                textValue = poi.getTitle();
                if (poi.getMedia() != null) {
                    out.avatarUrl = ImageUrls.getAvatarUrl(poi.getMedia(), poi.getId(), avatarSize);
                } else {
                    out.textColor = R.mipmap.ic_launcher;
                }
            } else {
                out.message.type = NotificationType.general;

                textValue = context.getString(R.string.app_name);

                out.textColor = R.mipmap.ic_launcher;
            }


            // The prefix is colored with nameColor, and the activity name, when present, follows
            // after ': '.
            SpannableStringBuilder textValueSb = new SpannableStringBuilder(textValue);
            SpanUtils.applySpan(textValueSb, new ForegroundColorSpan(nameColor));
            if (!isEmpty(out.activity.getName())) {
                textValueSb.append(": ").append(out.activity.getName());
            }
            out.text = textValueSb;

            out.subtitle = out.activity.getBody();


            // Settings can override the Message type chosen above. A waiting_list target only adds
            // a placeholder and keeps the poi or general type. Any other target_type turns the
            // message into a deep_link carrying the name, the target id and that type string.
            // Without settings, the message keeps the type chosen above.
            Settings settings = out.activity.getSettings();

            if (settings != null) {
                if ("waiting_list".equals(settings.target_type)) {
                    out.placeholder = new NotificationData();
                    out.placeholder.relatedId = settings.target;
                    out.placeholder.type = NotificationItemType.waiting_list;
                } else {
                    out.message.type = NotificationType.deep_link;
                    out.message.title = out.activity.getName();
                    out.message.targetId = settings.target;
                    out.message.setMessageType(settings.target_type);
                }
            }
        }
    }

    /**
     * Shared by bindChat and bindRoutine; it expects a non-null activity, since it reads the body
     * first. It always installs a fresh placeholder holding the activity's targetId and the given
     * type. It then takes the media from getPhotoOrImageOrVideo, using the video URL helper for
     * videos and the media URL helper otherwise.
     */
    private void bindMedia(ActivityFeedItem out, NotificationItemType type) {
        out.subtitle = out.activity.getBody();

        out.placeholder = new NotificationData();
        out.placeholder.targetId = out.activity.targetId;
        out.placeholder.type = type;

        MediaContainer mc = out.activity.getMedia();

        if (mc != null) {
            Media media = mc.getPhotoOrImageOrVideo();
            if (media != null) {
                if (media.isVideo()) {
                    out.mediaUrl = ImageUrls.videoUrl(media, avatarSize);
                } else {
                    out.mediaUrl = ImageUrls.getMediaUrl(media, avatarSize);
                }
            }
        }
    }

    /**
     * Phrases a comment notification by the kind of activity that was commented on; a null target
     * type uses the generic item text with the target's body. For LIKE, SHARE, RATE and COMMENT
     * targets, the added ' %s' is the slot for that type's name in clickableColor. For example, a
     * comment on a RATE activity shows the item text followed by the RATE name.
     */
    private void bindComment(ActivityFeedItem out) {
        if (out.targetActivityType == null) {
            out.appendText(context.getString(R.string.notification_comment_item), activityBody(out));
        } else {
            switch (out.targetActivityType) {
                case LIKE:
                case SHARE:
                case RATE:
                case COMMENT:
                    out.appendText(context.getString(R.string.notification_comment_item) + " %s", SpanUtils.span(out.targetActivityType.getName(), new ForegroundColorSpan(clickableColor)));
                    break;
                case MSS_SUBMITTED:
                    out.appendText(context.getString(R.string.notification_comment_membership), referenceName(out.references));
                    break;
                case STATUS:
                case GLOBAL_STATUS:
                    out.appendText(context.getString(R.string.notification_comment_status), activityBody(out));
                    break;
                // The item is also re-bound to the target activity with the shared avatarSize.
                case UPLOAD:
                    out.appendText(context.getString(R.string.notification_comment_photo));
                    out.setActivity(out.targetActivity, avatarSize);
                    break;
                case ATTEND:
                    out.appendText(context.getString(R.string.notification_comment_submitted_photo), referenceName(out.references));
                    break;
                case FOLLOW:
                    out.appendText(context.getString(R.string.notification_comment_following_of), targetName(out.targetActivity, out.relations));
                    break;
                default:
                    out.appendText(context.getString(R.string.notification_comment_item), activityBody(out));
            }
        }

    }

    /**
     * bindMedia must run before relatedId is set, because it replaces placeholder with a new
     * NotificationData and would discard an earlier value. relatedId comes from the target
     * activity's targetId and is set only when a target activity exists.
     */
    private void bindChat(ActivityFeedItem out) {
        out.appendText(context.getString(R.string.notification_chat_message));
        bindMedia(out, NotificationItemType.message);

        if (out.targetActivity != null) {
            out.placeholder.relatedId = out.targetActivity.targetId;
        }
    }

    private void bindFollow(ActivityFeedItem out) {
        out.appendText(context.getString(R.string.notification_follow_profile));
    }

    /**
     * With no activity or an empty subType, the generic invite text is used. A subType of DRINK,
     * KISS or HEART selects its own text. A name that is not an InviteType constant makes valueOf
     * throw, and the catch then formats the generic text with the raw subType. Any InviteType
     * constant not listed in the switch appends nothing.
     */
    private void bindInvite(ActivityFeedItem out) {
        if (out.activity == null) {
            out.appendText(context.getString(R.string.notification_invited_you));
            return;
        }

        String subType = out.activity.subType;
        if (isEmpty(subType)) {
            out.appendText(context.getString(R.string.notification_invited_you));
        } else {
            try {
                switch (InviteType.valueOf(subType)) {
                    case DRINK:
                        out.appendText(context.getString(R.string.invited_you_to_a_drink));
                        break;
                    case KISS:
                        out.appendText(context.getString(R.string.sent_you_a_kiss));
                        break;
                    case HEART:
                        out.appendText(context.getString(R.string.sent_you_a_heart));
                        break;
                }
            } catch (Exception ex) {
                out.appendText(context.getString(R.string.notification_invited_you, subType));
            }
        }
    }

    /**
     * Same scheme as bindComment with like wording. Here MSS_SUBMITTED and ATTEND take their name
     * through targetName, which tries the target's references and then the relations lists;
     * bindComment uses the item's own references for these cases.
     */
    private void bindLike(ActivityFeedItem out) {
        if (out.targetActivityType == null) {
            out.appendText(context.getString(R.string.notification_like_item), activityBody(out));
        } else {
            switch (out.targetActivityType) {
                case LIKE:
                case SHARE:
                case RATE:
                case COMMENT:
                    out.appendText(context.getString(R.string.notification_like_item) + " %s", SpanUtils.span(out.targetActivityType.getName(), new ForegroundColorSpan(clickableColor)));
                    break;
                case MSS_SUBMITTED:
                    out.appendText(context.getString(R.string.notification_like_membership), targetName(out.targetActivity, out.relations));
                    break;
                case STATUS:
                case GLOBAL_STATUS:
                    out.appendText(context.getString(R.string.notification_like_status), activityBody(out));
                    break;
                case UPLOAD:
                    out.appendText(context.getString(R.string.notification_like_upload));
                    out.setActivity(out.targetActivity, avatarSize);
                    break;
                case ATTEND:
                    out.appendText(context.getString(R.string.notification_like_photo_in_foto_challenge), targetName(out.targetActivity, out.relations));
                    break;
                case FOLLOW:
                    out.appendText(context.getString(R.string.notification_like_following_of), targetName(out.targetActivity, out.relations));
                    break;
                default:
                    out.appendText(context.getString(R.string.notification_like_item), activityBody(out));
            }
        }
    }

    /**
     * Same scheme with rate wording, but with no MSS_SUBMITTED case, so that target type falls
     * through to the generic rate text.
     */
    private void bindRate(ActivityFeedItem out) {
        if (out.targetActivityType == null) {
            out.appendText(context.getString(R.string.notification_rate_item), activityBody(out));
        } else {
            // Rounds the rating for the UPLOAD text: 3.5 becomes 4 and 3.4 becomes 3. The value is
            // read before the switch, so a null body number throws for every target type, and
            // toNotification then returns EMPTY_ITEM.
            int stars = Math.round(out.activity.getBodyNum().floatValue());
            switch (out.targetActivityType) {
                case LIKE:
                case SHARE:
                case RATE:
                case COMMENT:
                    out.appendText(context.getString(R.string.notification_rate_item) + " %s", SpanUtils.span(out.targetActivityType.getName(), new ForegroundColorSpan(clickableColor)));
                    break;
                case STATUS:
                case GLOBAL_STATUS:
                    out.appendText(context.getString(R.string.notification_rate_status), activityBody(out));
                    break;
                case UPLOAD:
                    out.appendText(context.getString(R.string.notification_rate_photo), String.valueOf(stars));
                    out.setActivity(out.targetActivity, avatarSize);
                    break;
                case ATTEND:
                    out.appendText(context.getString(R.string.notification_rate_photo_in_foto_challenge), referenceName(out.references));
                    break;
                case FOLLOW:
                    out.appendText(context.getString(R.string.notification_rate_following_of), targetName(out.targetActivity, out.relations));
                    break;
                default:
                    out.appendText(context.getString(R.string.notification_rate_item), activityBody(out));
            }
        }
    }

    /**
     * This is a template that works for the routine notification and category routine notification as they are both
     * from the app
     */
    private void bindRoutine(ActivityFeedItem out, NotificationItemType type) {

        // As with an admin notification for a non-Poi target, the header is the app name in
        // nameColor plus the activity name, and the launcher icon id goes into textColor. The
        // activity must be non-null here.
        out.textColor = R.mipmap.ic_launcher;
        SpannableStringBuilder textValueSb = new SpannableStringBuilder(context.getString(R.string.app_name));
        SpanUtils.applySpan(textValueSb, new ForegroundColorSpan(nameColor));
        if (!isEmpty(out.activity.getName())) {
            textValueSb.append(": ").append(out.activity.getName());
        }
        out.text = textValueSb;

        bindMedia(out, type);
    }

    private void bindRoutineCategory(ActivityFeedItem out) {
        bindRoutine(out, NotificationItemType.routine_open_category);
    }

    private void bindRoutineRemind(ActivityFeedItem out) {
        bindRoutine(out, NotificationItemType.routine);
    }

    /**
     * Same scheme as bindComment with share wording, including the use of referenceName for
     * MSS_SUBMITTED and ATTEND targets.
     */
    private void bindShare(ActivityFeedItem out) {
        if (out.targetActivityType == null) {
            out.appendText(context.getString(R.string.notification_share_item), activityBody(out));
        } else {
            switch (out.targetActivityType) {
                case LIKE:
                case SHARE:
                case RATE:
                case COMMENT:
                    out.appendText(context.getString(R.string.notification_share_item) + " %s", SpanUtils.span(out.targetActivityType.getName(), new ForegroundColorSpan(clickableColor)));
                    break;
                case MSS_SUBMITTED:
                    out.appendText(context.getString(R.string.notification_share_membership), referenceName(out.references));
                    break;
                case STATUS:
                case GLOBAL_STATUS:
                    out.appendText(context.getString(R.string.notification_share_status), activityBody(out));
                    break;
                case UPLOAD:
                    out.appendText(context.getString(R.string.notification_share_photo));
                    out.setActivity(out.targetActivity, avatarSize);
                    break;
                case ATTEND:
                    out.appendText(context.getString(R.string.notification_share_photo_in_foto_challenge), referenceName(out.references));
                    break;
                case FOLLOW:
                    out.appendText(context.getString(R.string.notification_share_following_of), targetName(out.targetActivity, out.relations));
                    break;
                default:
                    out.appendText(context.getString(R.string.notification_share_item), activityBody(out));
            }
        }
    }

    /**
     * The text does not depend on the target; the body becomes the subtitle only when an activity
     * exists.
     */
    private void bindStatus(ActivityFeedItem out) {
        out.appendText(context.getString(R.string.notification_mentioned_you));
        if (out.activity != null) {
            out.subtitle = out.activity.getBody();
        }
    }

    /**
     * The type's text is appended only when the item has both a target and a type. A non-empty
     * activity status then sets the subtitle through applyRsvpStatus.
     */
    private void bindTrain2gether(ActivityFeedItem out) {
        if (out.target != null && out.activityType != null) {
            out.appendText(context.getString(out.activityType.getText()));
        }


        if (out.activity != null && !isEmpty(out.activity.getStatus())) {
            String status = out.activity.getStatus();
            applyRsvpStatus(context, out, status);
        }
    }

    /**
     * Resolves a display name for the activity's target, spanned in clickableColor. A target held
     * in the activity's own references wins. Otherwise the target id is matched in the relations,
     * but only the first non-empty list in the order pois, news, photomissions, acts, profiles is
     * searched. A miss there returns an empty string, even if a later list holds the id.
     */
    private CharSequence targetName(UserActivity activity, RelationsObjects relations) {
        if (activity == null) {
            return "";
        }
        References refs = activity.getReferences();
        if (refs != null && refs.getTarget() != null) {
            return referenceName(refs);
        }
        if (relations != null) {
            String targetId = activity.getTargetId();
            //search in lists
            if (!isEmpty(relations.getPois())) {
                for (Poi poi : relations.getPois()) {
                    // Each element needs a non-null id, since equals is called on it. A null
                    // targetId simply matches nothing.
                    if (poi.getId().equals(targetId)) {
                        return SpanUtils.span(poi.getTitle(), new ForegroundColorSpan(clickableColor));
                    }
                }
            } else if (!isEmpty(relations.getNews())) {
                for (News news : relations.getNews()) {
                    if (news.getId().equals(targetId)) {
                        return SpanUtils.span(news.getTitle(), new ForegroundColorSpan(clickableColor));
                    }
                }
            } else if (!isEmpty(relations.getPhotomissions())) {
                for (Mibenix mibenix : relations.getPhotomissions()) {
                    if (mibenix.getId().equals(targetId)) {
                        return SpanUtils.span(mibenix.getTitle(), new ForegroundColorSpan(clickableColor));
                    }
                }
            } else if (!isEmpty(relations.getActs())) {
                for (UserActivity act : relations.getActs()) {
                    if (act.getId().equals(targetId)) {
                        return SpanUtils.span(act.getBody(), new ForegroundColorSpan(clickableColor));
                    }
                }
            } else if (!isEmpty(relations.getProfiles())) {
                for (Profile profile : relations.getProfiles()) {
                    if (profile.getId().equals(targetId)) {
                        return SpanUtils.span(profile.getUsername(), new ForegroundColorSpan(clickableColor));
                    }
                }
            }
        }
        return "";
    }


    /**
     * Only Mibenix, Poi and Profile targets yield a name. Any other target type yields an
     * empty clickable-coloured span.
     */
    private CharSequence referenceName(References refs) {
        if (refs == null) {
            return "";
        }
        ActivityStatsProvider target = refs.getTarget();
        if (target == null) {
            return "";
        }

        String name = "";
        if (target instanceof Mibenix) {
            name = ((Mibenix) target).getTitle();
        } else if (target instanceof Poi) {
            name = ((Poi) target).getTitle();
        } else if (target instanceof Profile) {
            name = ((Profile) target).getUsername();
        }

        return SpanUtils.span(name, new ForegroundColorSpan(clickableColor));
    }

    /**
     * Reads the target activity's body, not the notified activity's own. A missing target or an
     * empty body gives an empty string, so callers always get a non-null argument.
     */
    private CharSequence activityBody(ActivityFeedItem out) {
        UserActivity body = out.targetActivity;
        if (body != null && !isEmpty(body.getBody())) {
            return styledBody(out.targetActivity.getBody());
        }
        return "";
    }

    /**
     * From Lollipop on, the body is set in a light sans-serif typeface; below that, it is tinted
     * with transparentColor, the only path on which that field is assigned.
     */
    private CharSequence styledBody(String body) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return SpanUtils.span(body, new TypefaceSpan("sans-serif-light"));
        } else {
            return SpanUtils.span(body, new ForegroundColorSpan(transparentColor));
        }
    }


    /**
     * Maps the RSVP values accept, decline and pending to their localized subtitles. Any other
     * value, including null, leaves the subtitle as it was. Being static, it can be called with
     * just a Context.
     */
    public static void applyRsvpStatus(Context context, ActivityFeedItem out, String rsvpStatus) {
        if ("accept".equals(rsvpStatus)) {
            out.subtitle = context.getString(R.string.accepted);
        } else if ("decline".equals(rsvpStatus)) {
            out.subtitle = context.getString(R.string.declined);
        } else if ("pending".equals(rsvpStatus)) {
            out.subtitle = context.getString(R.string.pending);
        }
    }


    /**
     * Returns EMPTY_ITEM for a null activity, for an activity without references, or for any
     * exception thrown while binding, including a switch on a null activityType.
     */
    @WorkerThread
    public ActivityFeedItem toNotification(UserActivity activity) {
        if (activity == null || activity.getReferences() == null) {
            return EMPTY_ITEM;
        }

        ActivityFeedItem item = new ActivityFeedItem(activity, avatarSize, dateFormat, nameColor);
        try {
            switch (item.activityType) {
                case LIKE:
                    bindLike(item);
                    break;
                case SHARE:
                    bindShare(item);
                    break;
                case RATE:
                    bindRate(item);
                    break;
                case COMMENT:
                    bindComment(item);
                    break;
                case FOLLOW:
                    bindFollow(item);
                    break;
                case INVITE:
                    bindInvite(item);
                    break;
                case TRAIN2GETHER:
                    bindTrain2gether(item);
                    break;
                case STATUS:
                case GLOBAL_STATUS:
                    bindStatus(item);
                    break;
                case ADMIN_NOTIFICATION:
                    bindAdminNotification(item);
                    break;
                case ROUTINE_CATEGORY_NOTIF:
                    bindRoutineCategory(item);
                    break;
                case ROUTINE_REMIND_NOTIF:
                    bindRoutineRemind(item);
                    break;
                case MESSENGER_NOTIFICATION:
                    bindChat(item);
                    break;
                // No text is bound here; the item keeps what its constructor set before ensureText
                // runs.
                case QM_NOTIFICATION:
                    break;
                // Other types use their own text resource, but only when the item has a target;
                // without one, nothing is appended.
                default:
                    if (item.target != null) {
                        item.appendText(context.getString(item.activityType.getText()));
                    }
            }
        } catch (Exception ignored) {
            return EMPTY_ITEM;
        }

        // Reached only when binding did not throw, so EMPTY_ITEM is never passed to ensureText.
        item.ensureText();
        return item;
    }

    /**
     * When isEmpty reports the input empty, a new empty list is returned. Otherwise there is one
     * entry per activity, in input order, with EMPTY_ITEM in place of any that could not be bound,
     * so positions match the input.
     */
    @UiThread
    public List<ActivityFeedItem> toNotifications(List<UserActivity> list) {
        if (isEmpty(list)) {
            return new ArrayList<>();
        }

        List<ActivityFeedItem> out = new ArrayList<>(list.size());
        for (UserActivity ua : list) {
            out.add(toNotification(ua));
        }
        return out;
    }
}
