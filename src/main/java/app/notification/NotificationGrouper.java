/*
 * Collects incoming notification items into groups keyed by group id and posts them as Android
 * notifications: one per group, plus a summary under id 200 when more than one group exists.
 * Callers add items with addNotification, which finds or creates the group, recounts totals and
 * records the most recently added title, text and timestamp; they then call postAll to publish. A
 * single shared NotificationCompat.Builder is reconfigured for every post, so each posting path
 * resets the fields it does not want carried over. Titles, texts, styles and actions branch on the
 * group type and on the Android API level. A process-wide instance is kept by getOrCreate and read
 * back by getInstance.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.SpannableStringBuilder;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.locale.LocaleUtils;
import model.ContextDataFactory;
import model.NotificationAction;
import model.NotificationGroupType;
import model.NotificationItemType;
import app.ui.CollectionUtils;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.ui.ViewUtils;
import de.lorletec.ui.messages.ChatActivity;

public class NotificationGrouper {

    /**
     * Shared instance, set only by the first getOrCreate call and null until then.
     */
    private static NotificationGrouper instance;

    /**
     * Lazily resolved label strings used by getText; each stays null until its resource is first
     * requested, then holds that first resolved value.
     */
    @Deprecated
    private String likeText;
    @Deprecated
    private String likesText;
    @Deprecated
    private String chatText;
    @Deprecated
    private String chatsText;
    @Deprecated
    private String commentText;
    @Deprecated
    private String commentsText;
    @Deprecated
    private String videoChatText;
    @Deprecated
    private String dismissText;
    @Deprecated
    private String replyText;
    @Deprecated
    private String singularTitle;
    @Deprecated
    private String acceptText;
    @Deprecated
    private String pluralTitle;
    @Deprecated
    private String declineText;
    @Deprecated
    private String shareText;
    @Deprecated
    private String sharesText;

    /**
     * Person representing the device user, built once by getUser from userName.
     */
    private Person user;

    /**
     * Reused for every posted notification: configured with defaults in the constructor and partly
     * overwritten by each post method, so any field a post does not set keeps its value from the
     * previous post.
     */
    private NotificationCompat.Builder builder;
    /**
     * Groups in insertion order, null until the first getOrAddGroup call; the copy-on-write list
     * lets loops iterate a snapshot while the list is being changed.
     */
    private CopyOnWriteArrayList<ContextDataFactory> notifications;
    /**
     * Resources for the requested language, used for every label except the ticker title.
     */
    private Resources resources;
    /**
     * Fallback lookup for string ids that getText has no dedicated field for; a missing entry is
     * resolved from resources on each call.
     */
    private final HashMap<Integer, String> textCache;
    /**
     * Activity classes and broadcast receiver targeted by the content, action and delete intents.
     */
    private Class<?> mainActivity;
    private Class<?> commentActivity;
    private Class<?> conversationActivity;
    private Class<?> videoChatActivity;
    private Class<?> receiverClass;

    private String userName;
    /**
     * Title, text and timestamp of the most recently added item, or, after remove, of the newest
     * remaining item by time; used by the pre-N summary and by single-item texts.
     */
    private String latestTitle;
    private String latestText;
    private long latestTimestamp;
    /**
     * Ticker and default title, resolved from the context's own resources rather than the
     * localized ones.
     */
    private String title;
    /**
     * Sum of getCount over all groups, kept current by recount.
     */
    private int totalCount;

    /**
     * Stores the target classes, resolves the title and user name, and prepares the shared builder
     * with icon, accent color, auto-cancel and alert-once defaults. A large icon is only decoded
     * here on Lollipop and below, because resolveLargeIcon returns null otherwise.
     */
    public NotificationGrouper(
            final Context context,
            final String channelId,
            final Class<?> mainActivityClass,
            final Class<?> commentActivityClass,
            final Class<?> conversationActivityClass,
            final Class<?> videoChatActivityClass,
            final Class<?> receiverClass,
            final @StringRes int titleRes,
            final String lang,
            final @StringRes int userNameRes,
            final @DrawableRes int smallIcon,
            final @DrawableRes int groupIcon,
            final @ColorRes int accent) {

        this.mainActivity = mainActivityClass;
        this.commentActivity = commentActivityClass;
        this.conversationActivity = conversationActivityClass;
        this.videoChatActivity = videoChatActivityClass;
        this.receiverClass = receiverClass;
        title = context.getString(titleRes);
        resources = LocaleUtils.getLocalizedResources(lang, context);
        textCache = new HashMap<>();
        userName = resources.getString(userNameRes);

        builder = new NotificationCompat.Builder(context, channelId)
                .setTicker(title)
                .setSmallIcon(smallIcon)
                .setLargeIcon(resolveLargeIcon(context, groupIcon, null))
                .setColor(ContextCompat.getColor(context, accent))
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setAllowSystemGeneratedContextualActions(false)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
    }

    /**
     * Returns the instance made by getOrCreate, or null if that has not run.
     */
    public static NotificationGrouper getInstance() {
        return instance;
    }

    /**
     * Builds the instance on the first call only; later calls return it unchanged and ignore every
     * argument, so a different language or channel passed later has no effect. Note that channelId
     * comes after the classes here, unlike in the constructor.
     */
    public static NotificationGrouper getOrCreate(
            final Context context,
            final Class<?> mainActivityClass,
            final Class<?> commentActivityClass,
            final Class<?> conversationActivityClass,
            final Class<?> videoChatActivityClass,
            final Class<?> receiverClass,
            final String channelId,
            final @StringRes int titleRes,
            final String lang,
            final @StringRes int userNameRes,
            final @DrawableRes int smallIcon,
            final @DrawableRes int groupIcon,
            final @ColorRes int accent) {

        if (instance == null) {
            instance = new NotificationGrouper(
                    context,
                    channelId,
                    mainActivityClass,
                    commentActivityClass,
                    conversationActivityClass,
                    videoChatActivityClass,
                    receiverClass,
                    titleRes,
                    lang,
                    userNameRes,
                    smallIcon,
                    groupIcon,
                    accent);
        }

        return instance;
    }

    /**
     * Prefers a supplied bitmap; otherwise decodes the drawable only on API 21 and below, and
     * returns null on newer releases, leaving no large icon.
     */
    private Bitmap resolveLargeIcon(final Context context, final @DrawableRes int groupIcon, final Bitmap bitmap) {
        if (bitmap != null) {
            return bitmap;
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return BitmapFactory.decodeResource(context.getResources(), groupIcon);
        }

        return null;
    }

    /**
     * Broadcast to receiverClass carrying the action name and the group id in EXTRA_ID. Using the
     * group id as request code keeps one PendingIntent per group and action, and
     * FLAG_UPDATE_CURRENT refreshes its extras on reuse.
     */
    private PendingIntent createBroadcastIntent(final Context context, final String action, final int groupId, final boolean noDismiss) {
        return PendingIntent.getBroadcast(
                context,
                groupId,
                new Intent(context, receiverClass)
                        .setAction(action)
                        .putExtra("EXTRA_ID", groupId),
                ViewUtils.withMutability(PendingIntent.FLAG_UPDATE_CURRENT, noDismiss));
    }

    /**
     * Returns the given text if present; otherwise loads the resource and, if asked, lowercases it
     * with the default locale. The caller decides whether to store the result.
     */
    private String resolveText(final String text, final @StringRes int res, final boolean lowercase) {
        if (text == null) {
            final String value = resources.getString(res);
            return lowercase ? value.toLowerCase() : value;
        }
        return text;
    }

    /**
     * Maps known string ids to their field and assigns the resolved value back, so each resource
     * is read once. The stored value keeps the case of the first call: if LIKE is first requested
     * lowercase, a later request with lowerCase false still gets the lowercase text.
     */
    private String getText(final @StringRes int stringRes, final boolean lowerCase) {
        if (stringRes == ChatActivity.COUNT_NEW) {
            return singularTitle = resolveText(singularTitle, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.FILTER_ACCEPT) {
            return acceptText = resolveText(acceptText, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.VIDEO_CHAT) {
            return videoChatText = resolveText(videoChatText, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.FILTER_DECLINE) {
            return declineText = resolveText(declineText, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.COUNT_NEW_MSG) {
            return pluralTitle = resolveText(pluralTitle, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.RELOAD_REPLY) {
            return replyText = resolveText(replyText, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.DISMISS) {
            return dismissText = resolveText(dismissText, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.COMMENT) {
            return commentText = resolveText(commentText, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.COMMENTS) {
            return commentsText = resolveText(commentsText, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.TITLE_CHAT) {
            return chatText = resolveText(chatText, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.TITLE_CHATS) {
            return chatsText = resolveText(chatsText, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.LIKE) {
            return likeText = resolveText(likeText, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.LIKES) {
            return likesText = resolveText(likesText, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.SHARE) {
            return shareText = resolveText(shareText, stringRes, lowerCase);
        }
        if (stringRes == ChatActivity.SHARES) {
            return sharesText = resolveText(sharesText, stringRes, lowerCase);
        }
        // Any other id goes through textCache.
        return resolveText(textCache.get(stringRes), stringRes, lowerCase);
    }

    /**
     * Before API 24 the summary shows the latest item's text; from 24 on this returns null, so no
     * collapsed text is set.
     */
    private CharSequence getContentText() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return latestText;
        }
        return null;
    }

    /**
     * Same version split as getContentText, for the summary's collapsed title.
     */
    private CharSequence getContentTitle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return latestTitle;
        }
        return null;
    }

    /**
     * Pre-N summary style: the latest item forms the big title, each other item becomes one line,
     * and the count goes into the summary text. Items are skipped by timestamp equality, so with
     * timestamps 10 and 20 and latest 20, only the item at 10 gets a line, and any other item also
     * stamped 20 is skipped too. Returns null from API 24.
     */
    private NotificationCompat.InboxStyle buildInboxStyle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            final NotificationCompat.InboxStyle toReturn = new NotificationCompat.InboxStyle()
                    .setBigContentTitle(latestTitle + ": " + latestText)
                    .setSummaryText(buildSummaryText());

            for (final ContextDataFactory notification : notifications) {
                if (notification.items == null) {
                    continue;
                }

                for (final NotificationData message : notification.items) {
                    if (latestTimestamp != message.timestamp) {
                        // Items with empty text show only their HTML-parsed title.
                        final String subText = EmptyUtils.isEmpty(message.text) ? "" : ": " + message.text;
                        toReturn.addLine(SpanUtils.fromHtml(message.title) + subText);
                    }
                }
            }

            return toReturn;
        }

        return null;
    }

    /**
     * Count plus a lowercased noun: totalCount 1 gives 1 followed by the COUNT_NEW text, while 3
     * gives 3 followed by the COUNT_NEW_MSG text.
     */
    private CharSequence buildSummaryText() {
        return "" + totalCount + " " + getText(totalCount == 1 ? ChatActivity.COUNT_NEW : ChatActivity.COUNT_NEW_MSG, true);
    }

    /**
     * Ticker for a group: from API 24, a general group with at most one item uses that item's
     * header; every other case falls back to title.
     */
    private CharSequence getNotificationTitle(final ContextDataFactory notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (notification.items != null && notification.items.size() <= 1) {
                if (notification.type == NotificationGroupType.general) {
                    return notification.items.get(0).header;
                }
                return title;
            }
        }
        return title;
    }

    /**
     * Lazily creates and caches the Person used for the user's own messages and as the
     * MessagingStyle owner.
     */
    private Person getUser() {
        if (user == null) {
            user = new Person.Builder().setName(userName).build();
        }
        return user;
    }

    /**
     * Yields 1 for the group with this id and 0 otherwise, in the form that remove hands to
     * CollectionUtils.removeLastGreater.
     */
    private static int matchesGroupId(final int groupId, final ContextDataFactory notificationData) {
        return notificationData.id == groupId ? 1 : 0;
    }

    /**
     * Reconfigures the shared builder for one group and posts it under the group's id, so
     * reposting a group replaces its notification. isMultiple puts the notification in
     * MESSAGES_GROUP beside the summary. clearActions must run before addActions because the
     * builder still holds the previous post's actions.
     */
    private void postGroupNotification(
            final ContextDataFactory notif,
            final NotificationManagerCompat notificationManagerCompat,
            final Context ctx,
            final boolean isMultiple) {
        builder.setTicker(getNotificationTitle(notif))
                .setLargeIcon(notif.getLargeIcon())
                .setContentTitle(getTitle(notif))
                .setContentText(getSubText(notif))
                .setSubText(getSummary(notif))
                .setStyle(buildStyle(notif))
                .setCategory(notif.getCategory())
                .setContentIntent(createContentIntent(ctx, notif, mainActivity))
                .setDeleteIntent(createBroadcastIntent(ctx, NotificationAction.notifications_delete.name(), notif.id, false))
                .setGroupSummary(false)
                .setGroup(isMultiple ? "MESSAGES_GROUP" : null)
                .setCustomContentView(notif.getContentView(ctx))
                .setCustomBigContentView(notif.getBigContentView(ctx))
                .clearActions();

        addActions(ctx, builder, notif);
        notificationManagerCompat.notify(notif.id, builder.build());
    }

    /**
     * Posts the group summary under the fixed id 200. Large icon, custom views, category and
     * actions are cleared so nothing from the last group post carries over; title, text and inbox
     * style only have values before API 24. The content intent passes null, which makes
     * createContentIntent use id 200 as well.
     */
    private void postSummaryNotification(final Context ctx, final NotificationManagerCompat notificationManagerCompat) {
        builder.setSubText(buildSummaryText())
                .setTicker(title)
                .setLargeIcon(null)
                .setCustomContentView(null)
                .setCustomBigContentView(null)
                .setContentTitle(getContentTitle())
                .setContentText(getContentText())
                .setStyle(buildInboxStyle())
                .setGroupSummary(true)
                .setCategory(null)
                .clearActions()
                .setContentIntent(createContentIntent(ctx, null, mainActivity))
                .setDeleteIntent(createBroadcastIntent(ctx, NotificationAction.notifications_delete.name(), 200, false))
                .setGroup("MESSAGES_GROUP");

        notificationManagerCompat.notify(200, builder.build());
    }

    /**
     * Adds the type-specific actions; createActions returns null for types without actions, and
     * the emptiness check skips those.
     */
    private void addActions(final Context ctx, final NotificationCompat.Builder builder, final ContextDataFactory notif) {
        final List<NotificationCompat.Action> actions = createActions(notif, ctx);
        if (!EmptyUtils.isEmpty(actions)) {
            for (final NotificationCompat.Action action : actions) {
                builder.addAction(action);
            }
        }
    }

    /**
     * True when every item in every group has type message. Groups with no items are ignored, so
     * an empty list also gives true. Decides whether tapping the summary opens chat.
     */
    private boolean isMessageOnly() {
        for (final ContextDataFactory notification : notifications) {
            if (EmptyUtils.isEmpty(notification.items)) {
                continue;
            }
            for (final NotificationData message : notification.items) {
                if (!NotificationItemType.message.equals(message.type)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Recomputes totalCount from each group's getCount; a null list leaves it at 0. Must run after
     * any change to the groups.
     */
    private void recount() {
        totalCount = 0;

        if (notifications == null) {
            return;
        }

        for (final ContextDataFactory notification : notifications) {
            totalCount += notification.getCount();
        }
    }

    /**
     * Accept-labelled action that opens target with the group's own action; when target is null
     * the main activity is launched instead.
     */
    private NotificationCompat.Action createPrimaryAction(final Context context, final Class<?> target, final ContextDataFactory notificationData) {
        return createActivityAction(context, target, notificationData.getAction(), ActionIcons.ACCEPT, ChatActivity.FILTER_ACCEPT, notificationData);
    }

    /**
     * Common action builder: the label comes from getText in its stored case, and an optional
     * RemoteInput is attached for inline replies.
     */
    private NotificationCompat.Action.Builder buildAction(
            final @DrawableRes int icon,
            final @StringRes int actionRes,
            final RemoteInput remoteInput,
            final PendingIntent intent) {

        final NotificationCompat.Action.Builder toReturn = new NotificationCompat.Action.Builder(
                icon,
                getText(actionRes, false),
                intent)
                .setShowsUserInterface(false)
                .setAllowGeneratedReplies(false);

        if (remoteInput != null) {
            toReturn.addRemoteInput(remoteInput);
        }

        return toReturn;
    }

    /**
     * With no target, launches the main activity carrying the action and group; otherwise builds a
     * back stack of the main activity then target, and also passes the target id and group id. The
     * request code is the action's hashCode, so two actions of the same kind and target share one
     * PendingIntent, and FLAG_UPDATE_CURRENT overwrites the earlier extras with the latest group.
     */
    private NotificationCompat.Action createActivityAction(
            final Context context,
            final Class<?> target,
            final NotificationAction notificationAction,
            final @DrawableRes int icon,
            final @StringRes int actionRes,
            final ContextDataFactory notification) {
        Intent intent;

        if (target == null) {
            intent = ViewUtils.createLaunchIntent(context, mainActivity)
                    .putExtra("EXTRA_NOTIFICATION_ACTION", notificationAction)
                    .putExtra("EXTRA_NOTIFICATION", notification)
                    .putExtra("EXTRA_NOTIFICATION_TYPE", 104);
        } else {
            intent = ViewUtils.createStackIntent(context, mainActivity, target, -1)
                    .putExtra("EXTRA_TARGET_ID", notification.targetId)
                    .putExtra("EXTRA_NOTIFICATION_ACTION", notificationAction)
                    .putExtra("EXTRA_ID", notification.id)
                    .putExtra("EXTRA_NOTIFICATION", notification)
                    .putExtra("EXTRA_NOTIFICATION_TYPE", 104);
        }

        final PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                notificationAction.hashCode(),
                intent,
                ViewUtils.withImmutable(PendingIntent.FLAG_UPDATE_CURRENT)
        );

        return buildAction(icon, actionRes, null, pendingIntent).build();
    }

    /**
     * Dismiss-style button broadcasting notifications_dismiss for the group; actionRes only
     * changes the label, for example DISMISS for chats and FILTER_DECLINE for video calls.
     */
    private NotificationCompat.Action createDismissAction(final Context context, final int actionRes, final int groupId) {
        return buildAction(
                ActionIcons.DECLINE,
                actionRes,
                null,
                createBroadcastIntent(context, NotificationAction.notifications_dismiss.name(), groupId, false))
                .setSemanticAction(4)
                .build();
    }

    /**
     * Count line for a group, for example 2 followed by the lowercase LIKES text for a stream_like
     * group with a count of two. Each type picks singular at count 1 and plural otherwise.
     * Checkout returns null at count 1 and uses COUNT_NEW_MSG above it; unlisted types use the
     * generic new-message labels.
     */
    private String buildContentText(final ContextDataFactory notification) {
        final int count = notification.getCount();
        final String countText = count + " ";
        final String text;

        switch (notification.type) {
            case stream_like:
                text = countText + getText(count == 1 ? ChatActivity.LIKE : ChatActivity.LIKES, true);
                break;
            case stream_comment:
                text = countText + getText(count == 1 ? ChatActivity.COMMENT : ChatActivity.COMMENTS, true);
                break;
            case stream_share:
                text = countText + getText(count == 1 ? ChatActivity.SHARE : ChatActivity.SHARES, true);
                break;
            case chat:
                text = countText + getText(count == 1 ? ChatActivity.TITLE_CHAT : ChatActivity.TITLE_CHATS, true);
                break;
            case checkout:
                if (count == 1) {
                    return null;
                }

                text = countText + getText(ChatActivity.COUNT_NEW_MSG, true);
                break;
            default:
                text = countText + getText(count == 1 ? ChatActivity.COUNT_NEW : ChatActivity.COUNT_NEW_MSG, true);
        }

        return text;
    }

    /**
     * Wraps text with the item's time and sender; forImage attaches the item's imageUri as image
     * data so the message carries the picture.
     */
    private NotificationCompat.MessagingStyle.Message buildMessage(
            final NotificationData message,
            final CharSequence text,
            final Person person,
            final boolean forImage) {
        final NotificationCompat.MessagingStyle.Message toReturn = new NotificationCompat.MessagingStyle.Message(
                text,
                message.getTime(),
                person);

        if (forImage) {
            toReturn.setData("image/*", message.imageUri);
        }

        return toReturn;
    }

    /**
     * Sender for an item. Without a username, the title becomes the name on API 28 and above or
     * for comment and message items; other items get no sender. With a username, comments and
     * messages append the title and a colon, so username U and title T give the name U T: before
     * the avatar is added.
     */
    private Person buildPerson(final NotificationData message) {
        if (EmptyUtils.isEmpty(message.username)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ||
                    message.type == NotificationItemType.stream_comment || message.type == NotificationItemType.message) {
                return new Person.Builder().setName(message.title).build();
            }

            return null;
        }

        final SpannableStringBuilder name = new SpannableStringBuilder(SpanUtils.fromHtml(message.username));

        if (message.type == NotificationItemType.stream_comment || message.type == NotificationItemType.message) {
            name.append(" ").append(message.title).append(":");
        }

        return buildPersonWithIcon(name, message.avatarBitmap);
    }

    /**
     * Name plus avatar; the icon is set only on API 28 and above, and only when a bitmap exists.
     */
    private Person buildPersonWithIcon(final CharSequence name, final Bitmap bitmap) {
        final Person.Builder builder = new Person.Builder().setName(name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && bitmap != null) {
            builder.setIcon(IconCompat.createWithBitmap(bitmap));
        }
        return builder.build();
    }

    /**
     * Inline reply field whose typed text arrives under the key EXTRA_REPLY_TEXT.
     */
    private RemoteInput buildRemoteInput() {
        return new RemoteInput.Builder("EXTRA_REPLY_TEXT")
                .setLabel(resources.getString(ChatActivity.REPLY_HINT))
                .build();
    }

    /**
     * Reply button. Before API 24 it opens an activity in reply mode, with no RemoteInput: the
     * comment screen for stream_comment groups and the conversation screen otherwise. From 24 on
     * it broadcasts chat_reply to receiverClass with target, type and group id, and carries a
     * RemoteInput so the user can type in place. Both paths use the group id as request code, so
     * each group keeps its own reply intent.
     */
    private NotificationCompat.Action createReplyAction(
            final Context context,
            final ContextDataFactory notification) {
        final PendingIntent replyIntent;
        final RemoteInput remoteInput;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Intent intent;

            if (notification.type == NotificationGroupType.stream_comment) {
                intent = ViewUtils.createStackIntent(context, mainActivity, commentActivity, 244)
                        .putExtra("EXTRA_ACT_ID", notification.targetId);
            } else {
                intent = ViewUtils.createStackIntent(context, mainActivity, conversationActivity, 226)
                        .putExtra("INTENT_CONVERSATION_ID", notification.targetId);
            }

            intent.putExtra("EXTRA_MODE_REPLY", true)
                    .putExtra("EXTRA_ID", notification.id);

            replyIntent = PendingIntent.getActivity(
                    context,
                    notification.id,
                    intent,
                    ViewUtils.withMutability(PendingIntent.FLAG_UPDATE_CURRENT, true)
            );
            remoteInput = null;
        } else {
            final Intent intent;

            intent = new Intent(context, receiverClass)
                    .setAction(NotificationAction.chat_reply.name())
                    .putExtra("EXTRA_TARGET_ID", notification.targetId)
                    .putExtra("EXTRA_REPLY_TYPE", notification.type)
                    .putExtra("EXTRA_ID", notification.id);

            replyIntent = PendingIntent.getBroadcast(
                    context,
                    notification.id,
                    intent,
                    ViewUtils.withMutability(PendingIntent.FLAG_UPDATE_CURRENT, true)
            );

            remoteInput = buildRemoteInput();
        }

        return buildAction(ActionIcons.REPLY, ChatActivity.RELOAD_REPLY, remoteInput, replyIntent)
                .setSemanticAction(1)
                .build();
    }

    /**
     * Chooses the expanded style: none for plain and custom-view types, so the texts or views set
     * elsewhere show; a single-sender messaging style for a one-item custom_view_31 group; the
     * group's own style for waiting_list; big text for a single item before API 24; and otherwise
     * a conversation of all items. A custom_view_31 group with more items falls through to the
     * later branches.
     */
    private NotificationCompat.Style buildStyle(final ContextDataFactory notifData) {
        if (notifData.type == NotificationGroupType.custom_view ||
                notifData.type == NotificationGroupType.general ||
                notifData.type == NotificationGroupType.video_chat ||
                notifData.type == NotificationGroupType.routine ||
                notifData.type == NotificationGroupType.routine_open_category ||
                notifData.type == NotificationGroupType.checkout) {
            return null;
        } else if (notifData.type == NotificationGroupType.custom_view_31 &&
                notifData.items.size() == 1) {
            final NotificationData message = notifData.items.get(0);
            // The item's imageBitmap serves as the sender's avatar here.
            final Person person = buildPersonWithIcon(new SpannableStringBuilder(SpanUtils.fromHtml(message.title)), message.imageBitmap);
            final NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(person);
            messagingStyle.addMessage(
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                    buildMessage(message, SpanUtils.toMessageSpanned(message.text), person, false) :
                    buildMessage(message, message.text, person, false));

            messagingStyle.setConversationTitle(SpanUtils.fromHtml(message.header));
            return messagingStyle;
        } else if (notifData.type == NotificationGroupType.waiting_list) {
            return notifData.getStyle();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && notifData.items.size() == 1) {
            final NotificationData singleMessage = notifData.items.get(0);
            return new NotificationCompat.BigTextStyle()
                    .bigText(singleMessage.text)
                    .setSummaryText(buildSummaryText())
                    .setBigContentTitle(singleMessage.title);
        }

        // Conversation owned by the user; buildMessages can turn each item into one or two
        // messages.
        final NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(getUser());

        if (notifData.items != null) {
            for (final NotificationData message : notifData.items) {
                final ArrayList<NotificationCompat.MessagingStyle.Message> messages = buildMessages(message);

                for (final NotificationCompat.MessagingStyle.Message shownMessage : messages) {
                    messagingStyle.addMessage(shownMessage);
                }
            }
        }

        // The count line appears as conversation title only from API 28 with several groups, as
        // getSubSummary decides, and the conversation is marked as a group conversation whenever
        // more than one group exists.
        messagingStyle.setConversationTitle(getSubSummary(notifData));
        messagingStyle.setGroupConversation(notifications.size() > 1);

        return messagingStyle;
    }

    /**
     * Turns an item into messages. From API 28 the user's own items are shown under getUser.
     * Comments and messages show their text, and from API 28 add a second, empty message carrying
     * the image when imageUri is set. Other item types show the title as text before API 28 or
     * when a username exists; otherwise the text is empty because buildPerson already put the
     * title into the sender name.
     */
    private ArrayList<NotificationCompat.MessagingStyle.Message> buildMessages(final NotificationData message) {
        final ArrayList<NotificationCompat.MessagingStyle.Message> toReturn = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && message.fromSelf) {
            toReturn.add(buildMessage(message, message.text, getUser(), false));
            return toReturn;
        }

        final Person person = buildPerson(message);

        if (message.type == NotificationItemType.stream_comment
                || message.type == NotificationItemType.message) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                toReturn.add(buildMessage(message, SpanUtils.toMessageSpanned(message.text), person, false));

                if (message.imageUri != null) {
                    toReturn.add(buildMessage(message, "", person, true));
                }
            } else {
                toReturn.add(buildMessage(message, message.text, person, false));
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !EmptyUtils.isEmpty(message.username)) {
            toReturn.add(buildMessage(message, message.title, person, false));
        } else {
            toReturn.add(buildMessage(message, "", person, false));
        }

        return toReturn;
    }

    /**
     * Broadcast button sending the action with group type, target id and group id. The group id is
     * the request code, so different actions of the same group are told apart by their intent
     * action.
     */
    private NotificationCompat.Action createBroadcastAction(final Context context, final @DrawableRes int iconRes,
                                           final @StringRes int textRes,
                                           final NotificationAction action,
                                           final ContextDataFactory factory) {
        final PendingIntent intent = PendingIntent.getBroadcast(
                context,
                factory.id,
                new Intent(context, receiverClass)
                        .setAction(action.name())
                        .putExtra("EXTRA_TYPE", factory.type)
                        .putExtra("EXTRA_TARGET_ID", factory.targetId)
                        .putExtra("EXTRA_ID", factory.id),
                ViewUtils.withImmutable(PendingIntent.FLAG_UPDATE_CURRENT));

        return buildAction(iconRes, textRes, null, intent).build();
    }

    /**
     * Finds the group whose id equals the item's groupId, creating the list on first use. When
     * none matches, a fresh ContextDataFactory is appended and returned; this method does not set
     * its id.
     */
    private ContextDataFactory getOrAddGroup(final NotificationData message) {
        ContextDataFactory toReturn = null;

        if (notifications == null) {
            notifications = new CopyOnWriteArrayList<>();
        } else {
            for (final ContextDataFactory notification : notifications) {
                if (notification.id == message.groupId) {
                    toReturn = notification;
                    break;
                }
            }
        }

        if (toReturn == null) {
            toReturn = new ContextDataFactory();
            notifications.add(toReturn);
        }
        return toReturn;
    }

    /**
     * Buttons per group type: reply and dismiss for comments and chats, accept and decline for
     * video calls, accept and decline broadcasts for a pending train2gether request, a chat button
     * once accepted, accept and decline for waiting_list, and leave and stay for checkout. The
     * train2gether status is read from the first item only; any other status or type returns null.
     */
    private List<NotificationCompat.Action> createActions(final ContextDataFactory notification, final Context context) {
        if (NotificationGroupType.stream_comment.equals(notification.type) ||
                NotificationGroupType.chat.equals(notification.type)) {
            final ArrayList<NotificationCompat.Action> toReturn = new ArrayList<>(2);
            toReturn.add(createReplyAction(context, notification));
            toReturn.add(createDismissAction(context, ChatActivity.DISMISS, notification.id));
            return toReturn;
        } else if (NotificationGroupType.video_chat.equals(notification.type)) {
            final ArrayList<NotificationCompat.Action> toReturn = new ArrayList<>(2);
            toReturn.add(createPrimaryAction(context, videoChatActivity, notification));
            toReturn.add(createDismissAction(context, ChatActivity.FILTER_DECLINE, notification.id));
            return toReturn;
        } else if (NotificationGroupType.train2gether.equals(notification.type)) {
            final String type = notification.items.get(0).status;

            if ("pending".equals(type)) {
                final ArrayList<NotificationCompat.Action> toReturn = new ArrayList<>(2);
                toReturn.add(createBroadcastAction(context, ActionIcons.ACCEPT, ChatActivity.FILTER_ACCEPT, NotificationAction.accept, notification));
                toReturn.add(createBroadcastAction(context, ActionIcons.DECLINE, ChatActivity.FILTER_DECLINE, NotificationAction.decline, notification));
                return toReturn;
            } else if ("accept".equals(type)) {
                return Collections.singletonList(createActivityAction(context, conversationActivity, NotificationAction.open_chat_profile, ActionIcons.CHAT, ChatActivity.START_CHATTING, notification));
            }
        } else if (NotificationGroupType.waiting_list.equals(notification.type)) {
            final ArrayList<NotificationCompat.Action> toReturn = new ArrayList<>(2);
            toReturn.add(createPrimaryAction(context, null, notification));
            toReturn.add(createBroadcastAction(context, ActionIcons.DECLINE, ChatActivity.FILTER_DECLINE, NotificationAction.decline, notification));
            return toReturn;
        } else if (NotificationGroupType.checkout.equals(notification.type)) {
            final ArrayList<NotificationCompat.Action> toReturn = new ArrayList<>(2);
            toReturn.add(createBroadcastAction(context, ActionIcons.LEAVE, ChatActivity.RESULT_CANCELED, NotificationAction.checkout_leave, notification));
            toReturn.add(createBroadcastAction(context, ActionIcons.DECLINE, ChatActivity.STAY, NotificationAction.checkout_stay, notification));
            return toReturn;
        }

        return null;
    }

    /**
     * Tap intent that launches the main activity as a new task, clearing the activities above it.
     * For the summary (notification null) it uses id 200 and adds open_chat only when all items
     * are messages; for a group it passes the group and its action, with the group id as request
     * code. FLAG_CANCEL_CURRENT replaces any earlier intent with the same code rather than
     * updating it.
     */
    private PendingIntent createContentIntent(
            final Context context,
            final ContextDataFactory notification,
            final Class<?> mainActivity) {
        final Intent resultIntent = new Intent(context, mainActivity)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("EXTRA_NOTIFICATION_TYPE", 104);
        final int id;

        if (notification == null) {
            if (isMessageOnly()) {
                resultIntent.putExtra("EXTRA_NOTIFICATION_ACTION", NotificationAction.open_chat);
            }

            id = 200;
        } else {
            resultIntent.putExtra("EXTRA_NOTIFICATION_ACTION", notification.getAction())
                    .putExtra("EXTRA_NOTIFICATION", notification);
            id = notification.id;
        }

        return PendingIntent.getActivity(
                context,
                id,
                resultIntent,
                ViewUtils.withImmutable(PendingIntent.FLAG_CANCEL_CURRENT)
        );
    }

    /**
     * Collapsed text. Before API 24, a group of one item shows the video call description or the
     * latest text, which comes from the most recently added item overall and may belong to another
     * group. Otherwise the listed types show their first item's text, video_chat shows its
     * description, and the rest show nothing.
     */
    private CharSequence getSubText(final ContextDataFactory notification) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (notification.items.size() == 1) { // Only one notification for this group
                if (notification.type == NotificationGroupType.video_chat) {
                    return notification.getDescription();
                }
                return latestText;
            }
        }
        if (notification.type == NotificationGroupType.general ||
                notification.type == NotificationGroupType.routine ||
                notification.type == NotificationGroupType.custom_view_31  ||
                notification.type == NotificationGroupType.routine_open_category ||
                notification.type == NotificationGroupType.chat ||
                notification.type == NotificationGroupType.waiting_list ||
                notification.type == NotificationGroupType.checkout) {
            return notification.items.get(0).text;
        } else if (notification.type == NotificationGroupType.video_chat) {
            return notification.getDescription();
        } else {
            return null;
        }
    }

    /**
     * Collapsed title, branching like getSubText. Before API 24 a single-item group shows the
     * latest title and text joined by a space, except video calls, which use the VIDEO_CHAT label.
     * Chat titles are used as is, while the other listed types parse the first item's title as
     * HTML.
     */
    private CharSequence getTitle(
            final ContextDataFactory notification) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && notification.items.size() == 1) {
            if (notification.type == NotificationGroupType.video_chat) {
                return getText(ChatActivity.VIDEO_CHAT, false);
            }
            return latestTitle + " " + latestText;
        } else if (notification.type == NotificationGroupType.general ||
                notification.type == NotificationGroupType.routine ||
                notification.type == NotificationGroupType.custom_view_31 ||
                notification.type == NotificationGroupType.routine_open_category ||
                notification.type == NotificationGroupType.waiting_list ||
                notification.type == NotificationGroupType.checkout) {
            return SpanUtils.fromHtml(notification.items.get(0).title);
        } else if (notification.type == NotificationGroupType.chat) {
            return notification.items.get(0).title;
        } else if (notification.type == NotificationGroupType.video_chat) {
            return getText(ChatActivity.VIDEO_CHAT, false);
        } else {
            return null;
        }
    }

    /**
     * Subtext count line, only below API 28; from 28 the count moves into the conversation title
     * through getSubSummary.
     */
    private CharSequence getSummary(
            final ContextDataFactory notification) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return null;
        }

        return buildContentText(notification);
    }

    /**
     * Count line for the conversation title; null before API 28 or when at most one group exists.
     */
    private CharSequence getSubSummary(final ContextDataFactory notification) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P ||
                notifications.size() <= 1) {
            return null;
        }

        return buildContentText(notification);
    }

    /**
     * Delegates to EmptyUtils.isEmpty on the group list, which is still null before the first add.
     */
    public boolean isEmpty() {
        return EmptyUtils.isEmpty(notifications);
    }

    /**
     * Posts every group, then the summary when there are at least two. Requires a prior
     * addNotification, because the group list is null until then.
     */
    public void postAll(final NotificationManagerCompat notificationManagerCompat, final Context ctx) {
        final boolean isMultiple = notifications.size() > 1;

        for (final ContextDataFactory notification : notifications) {
            postGroupNotification(notification, notificationManagerCompat, ctx, isMultiple);
        }

        if (isMultiple) {
            postSummaryNotification(ctx, notificationManagerCompat);
        }
    }

    /**
     * Files the item into its group, updates totalCount and records the item as latest regardless
     * of its timestamp; nothing is posted until postAll. Returns this so calls can be chained.
     */
    public NotificationGrouper addNotification(final NotificationData message) {
        getOrAddGroup(message).add(message);
        recount();
        latestTitle = message.title;
        latestText = message.text;
        latestTimestamp = message.timestamp;
        return this;
    }

    /**
     * Reposts one group with the user's just-sent reply appended as a message at the current time.
     * The reply is not stored in the group's items, so a later postAll drops it. Returns without
     * posting when the list is empty, the id is unknown or the group has no items.
     */
    public void appendMessage(
            final String message,
            final NotificationManagerCompat notificationManagerCompat,
            final Context context,
            final int groupId) {
        if (EmptyUtils.isEmpty(notifications)) {
            return;
        }

        for (final ContextDataFactory notification : notifications) {
            if (notification.id == groupId) {
                if (notification.items == null) {
                    break;
                }

                final NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(getUser());

                for (final NotificationData old : notification.items) {
                    final ArrayList<NotificationCompat.MessagingStyle.Message> messages = buildMessages(old);

                    for (final NotificationCompat.MessagingStyle.Message shownMessage : messages) {
                        messagingStyle.addMessage(shownMessage);
                    }
                }

                messagingStyle.addMessage(message, System.currentTimeMillis(), getUser());

                // Resets every builder field that other posts set; the content intent is cleared,
                // and the delete intent is built with true for noDismiss.
                builder.setLargeIcon(null)
                        .setTicker(null)
                        .setCustomContentView(null)
                        .setCustomBigContentView(null)
                        .setContentTitle(null)
                        .setContentText(null)
                        .setSubText(null)
                        .setStyle(messagingStyle)
                        .setCategory(null)
                        .setContentIntent(null)
                        .setDeleteIntent(createBroadcastIntent(context, NotificationAction.notifications_delete.name(), notification.id, true))
                        .setGroupSummary(false)
                        .setGroup(notifications.size() > 1 ? "MESSAGES_GROUP" : null)
                        .clearActions();

                notificationManagerCompat.notify(notification.id, builder.build());
                break;
            }
        }
    }

    /**
     * Id 200, the summary's id, clears all groups at once without cancelling anything. Any other
     * id drops that group, cancels its notification and recounts. If items remain, the newest item
     * by getTime becomes the latest and the summary is reposted, even when only one group is left.
     */
    public void remove(final Context context, final NotificationManagerCompat notificationManagerCompat, final int groupId) {
        if (EmptyUtils.isEmpty(notifications)) {
            return;
        }

        if (groupId == 200) {
            notifications = new CopyOnWriteArrayList<>();
            return;
        }

        CollectionUtils.removeLastGreater(
                notifications,
                (final ContextDataFactory notif) -> matchesGroupId(groupId, notif)
        );

        notificationManagerCompat.cancel(groupId);

        recount();

        // Nothing remains to summarize, so the summary is not reposted.
        if (totalCount == 0) {
            return;
        }

        // Reset so that the first remaining item always becomes the candidate; later items replace
        // it only when strictly newer, so with times 5, 9 and 9 the first item at 9 wins.
        latestTimestamp = 0L;

        for (final ContextDataFactory notification : notifications) {
            if (EmptyUtils.isEmpty(notification.items)) {
                continue;
            }

            for (final NotificationData message : notification.items) {
                if (latestTimestamp != 0L && message.getTime() <= latestTimestamp) {
                    continue;
                }
                latestTimestamp = message.getTime();
                latestTitle = message.title;
                latestText = message.text;
            }
        }

        postSummaryNotification(context, notificationManagerCompat);
    }
}
