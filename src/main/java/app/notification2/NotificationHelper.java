/*
 * Shows, updates and cancels system notifications and routes taps on them back into the app.
 * sendNotification can first load an image with Glide, and showNotification then builds a
 * notification whose tap intent targets MainActivity, with the type and the parcelled Message as
 * extras. handleIntent later reads those extras to open a screen, show a dialog, or hand off to
 * NotificationChannels or Navigator. Progress notifications take a separate path on the
 * CHANNEL_PROGRESS channel, keyed by an id the caller supplies. All members are static.
 */
package app.notification2;

import app.notification.GroupListener;
import app.notification.NotificationChannels;
import app.notification.NotificationData;
import model.ContextDataFactory;
import app.notification.reply.NotificationReply;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import de.lorletec.Navigator;
import de.lorletec.core.notifications.Message;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.messages.ChatActivity;
import de.lorletec.ui.messages.VideoChat;
import de.lorletec.ui.notifications.NotificationsActivity;
import de.lorletec.ui.routine.RoutineCategoryDetailActivity;
import de.lorletec.ui.routine.RoutinePostDetailActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.mcshape.R;

import app.chat.ConversationFragment;
import app.image.ImageLoader;
import app.image.SimpleRequestListener;
import org.parceler.Parcels;
import app.ui.BitmapUtils;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

@Deprecated
public class NotificationHelper {

    /**
     * Called by the GroupListener in handleIntent, it shows the yes/no dialog for the group's
     * first item.
     */
    static void showDialogNotification(Activity activity, ContextDataFactory group) {
        showMessageDialog(activity, group);
    }

    /**
     * Called from the Glide listener in sendNotification once the image bitmap is ready.
     */
    static void buildNotification(Context context, Message notification, Bitmap b) {
        NotificationHelper.showNotification(context, notification, b);
    }

    /**
     * Custom views are built only when targetTitle is set; on the collapsed view, title2 and time
     * appear only from Android N.
     */
    private static void setNotificationViews(NotificationCompat.Builder builder, Context context, Message notification, Bitmap b) {
        // display custom notification view
        RemoteViews contentView = new RemoteViews(
                context.getPackageName(),
                R.layout.notification
        );
        RemoteViews contentViewBig = new RemoteViews(
                context.getPackageName(),
                R.layout.notification_big
        );

        Bitmap largeIcon = BitmapUtils.resize(b, ViewUtils.getDimension(context.getResources(), R.dimen.notification_image_size));
        DateFormat df = android.text.format.DateFormat.getTimeFormat(context);
        // Builds the trailing time label: a bullet with two non-breaking spaces on each side,
        // followed by the current time in the device's time format, e.g. "  •  14:05" with a
        // 24-hour setting.
        String timeS = Html.fromHtml("&nbsp;&nbsp;•&nbsp;&nbsp;") + df.format(new Date());

        if (largeIcon != null) {
            contentView.setImageViewBitmap(R.id.image, largeIcon);
        }
        contentView.setTextViewText(R.id.title, notification.title);
        contentView.setTextViewText(R.id.body, notification.body);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentView.setTextViewText(R.id.title2, notification.targetTitle);
            contentView.setTextViewText(R.id.time, timeS);
        }

        // for the big view
        contentViewBig.setImageViewBitmap(R.id.image, largeIcon);
        contentViewBig.setTextViewText(R.id.title2, notification.targetTitle);
        contentViewBig.setTextViewText(R.id.title, notification.title);
        contentViewBig.setTextViewText(R.id.time, timeS);
        contentViewBig.setTextViewText(R.id.body, notification.body);

        // The collapsed and expanded views are set together, so the expanded view shows title2 and
        // the time on every API level.
        builder.setCustomContentView(contentView);
        builder.setCustomBigContentView(contentViewBig);
    }

    /**
     * Cancel notification with given ID.
     */
    public static void cancelNotification(Context context, int notificationId) {
        // A null context makes cancelling a no-op. Otherwise the id must match the one given to
        // notify, such as geNotificationId of a Message or a progress id.
        if (context == null) {
            return;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(notificationId);
    }

    /**
     * Returns false only when the intent lacks a usable EXTRA_NOTIFICATION_TYPE, that is, when it
     * is missing or -1. Every other type counts as handled and returns true, even when nothing is
     * shown. Type 100 opens from the parcelled Message itself, 104 goes to NotificationChannels,
     * and any other type goes to Navigator.
     */
    public static boolean handleIntent(Activity activity, Intent intent) {
        if (intent == null || !intent.hasExtra("EXTRA_NOTIFICATION_TYPE")) {
            return false;
        }
        int id = intent.getIntExtra("EXTRA_NOTIFICATION_TYPE", -1);
        if (id == -1) {
            return false;
        }
        switch (id) {
            // here we use the notification itself to open the object
            case 100: {
                // With no Message extra there is no specific item to open, so the notification
                // list is shown instead.
                if (!intent.hasExtra("EXTRA_NOTIFICATION")) {
                    // open activity with notifications
                    NotificationsActivity.start(activity);
                    return true;
                }

                Message notification = Parcels.unwrap(intent.getParcelableExtra("EXTRA_NOTIFICATION"));
                // A missing or untyped Message is consumed without showing anything.
                if (notification == null || notification.type == null) {
                    return true;
                }
                switch (notification.type) {
                    // open the stream item
                    case stream:
                        // stream messages go straight to the detail screen by targetId and skip
                        // the dialog.
                        WOYMDetailActivity.startById(activity, notification.targetId);
                        return true;
                }

                // Other types show a dialog only when there is a body, and its OK button passes
                // the message to openChatOrStream.
                if (EmptyUtils.isEmpty(notification.body)) {
                    return true;
                }

                new AlertDialog.Builder(activity)
                        .setTitle(notification.title)
                        .setPositiveButton("ok", (dialog, which) -> openChatOrStream(notification, activity, dialog, which))
                        .setMessage(notification.body)
                        .create()
                        .show();
                return true;
            }
            case 104: {
                // Passes the app's screen classes and a listener. Group updates open the yes/no
                // dialog, and added messages go to the DeepLinkHandler from Navigator.
                NotificationChannels.processIntent(
                        activity,
                        intent,
                        MainActivity.class,
                        ConversationFragment.class,
                        NotificationsActivity.class,
                        VideoChat.class,
                        RoutinePostDetailActivity.class,
                        RoutineCategoryDetailActivity.class,
                        de.lorletec.ui.messages.ChatActivity.class,
                        WOYMDetailActivity.class,
                        WebViewActivity.class,
                        new GroupListener() {
                            @Override
                            public void onGroupUpdated(ContextDataFactory group) {
                                NotificationHelper.showDialogNotification(activity, group);
                            }

                            @Override
                            public void onMessageAdded(NotificationData d) {
                                DeepLinkHandler mh = Navigator.createMessageHandler();
                                // A null handler leaves the added message unhandled.
                                if (mh != null) {
                                    mh.handleDeepLink(activity, d);
                                }
                            }
                        }
                );
                return true;
            }
            default:
                // Unknown ids go to Navigator and still return true below.
                Navigator.handleNotificationIntent(intent, activity, id);
        }
        return true;
    }

    /**
     * The launcher icon is decoded as the large icon only on Lollipop (API 21) and earlier. Newer
     * versions get null and so show no large icon unless the caller supplies one.
     */
    private static Bitmap loadLargeIcon(Context context) {
        Bitmap largeIcon = null;
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        return largeIcon;
    }

    private static void openChatOrStream(Message notification, Activity activity, DialogInterface dialog, int which) {
        // chat opens the conversation for targetId, and stream opens the notification list. For
        // other types the button only dismisses the dialog.
        switch (notification.type) {
            case chat: {
                ChatActivity.startWithTargetId(activity, notification.targetId);
                break;
            }
            case stream: {
                NotificationsActivity.start(activity);
                break;
            }
        }
    }

    private static void handleDecline(Activity activity, NotificationData d, DialogInterface dialog, int which) {
        // Sends a negative reply, as false, for the notification's target.
        NotificationReply.send(activity, false, d.target);
    }

    private static void handleAccept(Activity activity, NotificationData d, DialogInterface dialog, int which) {
        // Sends a positive reply, as true, for the same target.
        NotificationReply.send(activity, true, d.target);
    }

    private static void showMessageDialog(Activity activity, ContextDataFactory group) {
        // Only the first item of the group is shown, and only when it has a message. The positive
        // button carries the "no" label and declines, while the negative button carries "yes" and
        // accepts.
        if (EmptyUtils.isEmpty(group.items)) {
            return;
        }
        NotificationData d = group.items.get(0);
        if (EmptyUtils.isEmpty(d.message)) {
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle(d.title)
                .setPositiveButton(R.string.no, (dialog, which) -> handleDecline(activity, d, dialog, which))
                .setNegativeButton(R.string.yes, (dialog, which) -> handleAccept(activity, d, dialog, which))
                .setMessage(d.message)
                .create()
                .show();
    }

    /**
     * Send user notification.
     *
     * @param notification - notification content object
     */
    public static void sendNotification(Context context, Message notification) {
        // With an image URL, the notification is posted asynchronously from onResourceReady with
        // the loaded bitmap, and this method returns at once. Without a URL it is shown
        // immediately with no bitmap.
        if (!EmptyUtils.isEmpty(notification.imageUrl)) {
            Glide.with(context)
                    .asBitmap()
                    .load(notification.imageUrl)
                    .apply(ImageLoader.DEFAULT_OPTIONS)
                    .listener(new SimpleRequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model) {
                            NotificationHelper.buildNotification(context, notification, resource);
                            return super.onResourceReady(resource, model);
                        }
                    })
                    .preload();
            return;
        }

        NotificationHelper.showNotification(context, notification, null);
    }

    /**
     * Show notification to the user
     *
     * @param notification - notification content
     * @param largeIcon    - large icon image of the notification
     */
    private static void showNotification(Context context, Message notification, Bitmap largeIcon) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // When notifications are disabled for the app, nothing is built or posted.
        if (!notificationManager.areNotificationsEnabled()) {
            return;
        }

        Intent notificationIntent = new Intent(context, MainActivity.class);
        // The tap intent carries the id as EXTRA_NOTIFICATION_TYPE and the Message wrapped by
        // Parceler, and handleIntent reads both back. CLEAR_TOP reuses an existing MainActivity in
        // the task by closing the activities above it.
        notificationIntent.putExtra("EXTRA_NOTIFICATION_TYPE", notification.geNotificationId());
        notificationIntent.putExtra("EXTRA_NOTIFICATION", Parcels.wrap(notification));
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The channel comes from the Message, and on Android O and later a notification posted to
        // a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notification.geNotificationChannel())
                .setSmallIcon(R.drawable.assets_ic_icon_notification)
                .setTicker(notification.title)
                .setContentTitle(notification.title);
        // With no bitmap from Glide, the icon falls back to loadLargeIcon, which returns null
        // above API 21.
        if (largeIcon == null) {
            largeIcon = loadLargeIcon(context);
        }
        builder.setLargeIcon(largeIcon);

        if (!EmptyUtils.isEmpty(notification.body)) {
            builder.setContentText(notification.body);
            // set big text style if not POI
            // we display different format for POI notification
            if (notification.type != NotificationType.poi) {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notification.body));
            }
        }

        if (!EmptyUtils.isEmpty(notification.targetTitle)) {
            // A non-empty target title switches to the custom layouts, which reuse the same large
            // icon.
            setNotificationViews(builder, context, notification, largeIcon);
        }

        // The notification id is the request code, so FLAG_CANCEL_CURRENT replaces only the pending
        // intent of the same notification and its latest extras are used.
        builder
                .setColor(ContextCompat.getColor(context, R.color.primary_dark))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setContentIntent(PendingIntent.getActivity(context, notification.geNotificationId(), notificationIntent, ViewUtils.withImmutable(PendingIntent.FLAG_CANCEL_CURRENT)));

        // Issue the notification
        notificationManager.notify(notification.geNotificationId(), builder.build());
    }

    /**
     * Updates the progress of a notification with progress bar
     *
     * @param title   - title
     * @param body    - body
     * @param id      - notification id
     */
    public static void notifyProgress(Context context, String title, String body, long current, long max, int id) {
        // Makes a determinate update with no action button. For example, current 1,048,576 of max
        // 2,097,152 bytes puts the bar at 500 of 1000 and the text at "50% (1,024 KB)". Reusing
        // the same id replaces the earlier notification.
        showProgressNotification(context, title, body, null, current, max, false, id);
    }

    /**
     * Shows a progress notification
     *
     * @param title         - title
     * @param body          - body
     * @param action        - if action button exists
     * @param id            - notification id
     */
    public static void showProgressNotification(Context context, String title, String body, NotificationCompat.Action action, long current, long max, boolean indeterminate, int id) {
        // A null context returns without posting anything.
        if (context == null) {
            return;
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // setOnlyAlertOnce stops repeated updates under the same id from sounding again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANNEL_PROGRESS")
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.assets_ic_icon_notification)
                .setLargeIcon(loadLargeIcon(context))
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body));

        // There are three cases. Indeterminate shows an indeterminate bar and keeps the body. A
        // max above zero shows a scaled bar with percent and KB text. A max of zero or less, when
        // not indeterminate, shows only the title and body.
        if (indeterminate) {
            builder.setProgress(0, 0, true);
        } else if (max > 0) {
            // clear the style before showing the progress
            builder.setStyle(null);
            // The bar is scaled to 0..1000, which gives tenth-of-a-percent steps. The percentage
            // is truncated rather than rounded, so current 999 of max 1000 gives bar 999 and
            // "99%". KB is integer division by 1024, so a current value under 1024 shows "0 KB".
            double ratio = (double) current / max;
            builder.setProgress(1000, (int) Math.round(ratio * 1000), false);
            // Locale.US fixes the digit grouping to commas, as in "2,048 KB", whatever the device
            // locale.
            builder.setContentText(
                    String.format(Locale.US, "%d%% (%,d KB)", (int) (ratio * 100), (current / 1024))
            );
        }
        if (action != null) {
            builder.addAction(action);
        }

        // Issue the notification
        notificationManager.notify(id, builder.build());
    }

    /**
     * Shows a progress notification without the maximum
     *
     * @param title         - title
     * @param body          - body
     * @param action        - if action button exists
     * @param id            - notification id
     */
    public static void notifyIndeterminateProgress(Context context, String title, String body, NotificationCompat.Action action, boolean indeterminate, int id) {
        // Passes 0 for current and max, so when indeterminate is false no bar is drawn and only
        // the title, the body and the optional action appear.
        showProgressNotification(context, title, body, action, 0L, 0L, indeterminate, id);
    }

    /**
     * Uses the app name as the title and the given message as the text. When both flags are true
     * the shop type wins. Shop and workout beacons set notificationId to 102, while info leaves it
     * as the Message constructor set it.
     */
    public static void showBeaconNotification(Context context, String message, boolean isProductAvailable, boolean isWorkoutAvailable) {
        // account for the product or the workout
        Message notification = new Message(context.getString(R.string.app_name), message);

        if (isProductAvailable) {
            notification.type = NotificationType.kontaktio_shop;
            notification.notificationId = 102;
        } else if (isWorkoutAvailable) {
            notification.type = NotificationType.kontaktio_workout;
            notification.notificationId = 102;
        } else {
            notification.type = NotificationType.kontaktio_info;
        }
        sendNotification(context, notification);
    }
}
