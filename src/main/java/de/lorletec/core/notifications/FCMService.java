/*
 * Receives Firebase push messages, turns each into a system notification and reacts to new push
 * tokens. onMessageReceived drops everything while the user has notifications disabled, then tries
 * the NotificationData format first. For that format, enrichNotification may fetch the referenced
 * activity through ActivityService and download images with Glide before NotificationChannels
 * shows the result, grouped by a NotificationGrouper. Payloads that NotificationData cannot parse
 * fall back to the Message format and NotificationHelper. ActivityService and JobQueue are
 * injected with AndroidInjection the first time a path needs them, and image loads wait for their
 * result, so each notification is fully prepared before it is shown.
 */
package de.lorletec.core.notifications;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.lorletec.AppConfig;
import de.lorletec.LorleTecApp;
import de.lorletec.api.ApiException;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.activity.GetActivityByIdJob;
import de.lorletec.core.jobs.activity.NotificationCountJob;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.messages.ChatActivity;
import de.lorletec.ui.messages.VideoChat;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.mcshape.R;

import app.image.ImageLoader;
import dagger.android.AndroidInjection;
import jobqueue.JobQueue;
import app.feed2.ImageUrls;
import app.notification.NotificationChannels;
import app.notification.NotificationGrouper;
import model.NotificationItemType;
import app.notification.NotificationData;
import app.notification2.NotificationHelper;
import app.notification2.NotificationType;
import app.session.UserSession;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import java.io.File;
import java.util.Map;

public class FCMService extends FirebaseMessagingService {

    /**
     * Filled by AndroidInjection on first use in enrichNotification; if it stays null, enrichment
     * of stream types is skipped.
     */
    ActivityService activityService;

    /**
     * Injected lazily in onMessageReceived, just before the count job is queued.
     */
    JobQueue jobManager;

    /**
     * Checks if the data is an invite to a conversation that is not a video call.
     *
     * @param data    of message
     * @param command category of message
     * @return true - do not show notification, false - show notification
     */
    private boolean isNonVideoCallInvite(Map<String, String> data, String command) {
        // Returns true only when both conditions hold; a missing conversation_is_video_call flag,
        // or any value other than the exact string false, lets the invite through.
        if ("invite_to_conversation".equals(command)) {
            String videoCallInvite = data.get("conversation_is_video_call");
            if ("false".equals(videoCallInvite)) {
                //yes, false is a string in this case :)
                return true;
            }
        }
        return false;
    }

    private NotificationData enrichNotification(NotificationData n) {
        // Handles three groups of types and returns any other type unchanged; the result is null
        // only when the referenced activity no longer exists on the server.
        if (NotificationItemType.direct_poi.equals(n.type)
                || NotificationItemType.invite_to_conversation.equals(n.type)
                || NotificationItemType.checkout.equals(n.type)
                || NotificationItemType.deep_link.equals(n.type)
                || NotificationItemType.routine.equals(n.type)) {

            if (!EmptyUtils.isEmpty(n.imageUrl)) {
                n.imageBitmap = loadBitmap(n.imageUrl, false);
            }

        } else if (NotificationItemType.invite_to_train2gether.equals(n.type)) {

            //for invites to group training
            if (!EmptyUtils.isEmpty(n.imageUrl)) {
                // API 28 and newer get a circle-cropped avatar bitmap, while older versions get
                // the same image as a plain picture.
                if (Build.VERSION.SDK_INT >= 28) {
                    n.avatarBitmap = loadBitmap(n.imageUrl, true);
                } else {
                    n.imageBitmap = loadBitmap(n.imageUrl, false);
                }
            }

        } else if (NotificationItemType.stream_comment.equals(n.type)
                || NotificationItemType.stream_like.equals(n.type)
                || NotificationItemType.message.equals(n.type)
                || NotificationItemType.stream_share.equals(n.type)) {

            if (!EmptyUtils.isEmpty(n.activityId)) {
                // Injection runs only while the field is still null; the second null check below
                // skips enrichment if injection did not fill it.
                if (activityService == null) {
                    AndroidInjection.inject(this);
                }
                if (activityService != null) {
                    UserActivity userActivity = null;
                    // The field selection grows with what gets used: the owner thumb from Android
                    // N on, and the body plus photo or video media only for comments and messages.
                    String select = "target,created,owner.username";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        select += "," + Cloudinary.toSelect("owner.media.thumb");
                    }
                    if (NotificationItemType.stream_comment.equals(n.type)
                            || NotificationItemType.message.equals(n.type)) {
                        select += ",body_str," + Cloudinary.toSelect("media.photo", "media.video");
                    }
                    try {
                        // Fetches the activity synchronously; the result is returned directly, not
                        // through a callback.
                        userActivity = activityService.getById((GetActivityByIdJob.GetActivityByIdParams) new GetActivityByIdJob.GetActivityByIdParams(null)
                                .setLocale(n.activityId)
                                .setSearchAndPersist("owner", true)
                                .setPlaceId(select));
                    } catch (Throwable e) {
                        // got here if no longer found this, so we'll not show the notification
                        if (e instanceof ApiException && ((ApiException) e).error.status == 404) {
                            return null;
                        }
                    }
                    // userActivity is still null after any failure other than a 404. The notification then
                    // goes out unchanged.
                    if (userActivity != null) {
                        n.timestamp = userActivity.getCreated().getTime();
                        Profile p = userActivity.getOwner();
                        if (p != null) {
                            n.username = p.getUsername();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                // The avatar is requested at 280 px, the same size the bitmap
                                // loaders ask Glide for.
                                int px = 280;
                                String url = ImageUrls.getAvatarUrl(p.getMedia(), n.username, px);

                                n.avatarBitmap = loadBitmap(url, true);
                            }
                            // From Android N on, a text of runner42 liked your post with username
                            // runner42 becomes liked your post; every occurrence of the name is
                            // removed, not only a leading one.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    && !EmptyUtils.isEmpty(n.username)) {
                                // remove the username from the text
                                n.text = n.text.replace(n.username, "").trim();
                            }
                        }
                        if (NotificationItemType.stream_comment.equals(n.type)
                                || NotificationItemType.message.equals(n.type)) {
                            n.body = userActivity.getBody();
                            MediaContainer mc = userActivity.getMedia();
                            if (mc != null) {
                                int px = 280;
                                // The photo is preferred, and the video's image is used only when
                                // the activity has no photo.
                                Media m = mc.getPhoto();
                                if (m != null) {
                                    n.imageUrl = ImageUrls.getMediaUrl(m, px);
                                } else {
                                    m = mc.getVideo();
                                    if (m != null) {
                                        n.imageUrl = ImageUrls.getMediaUrl(m, px);
                                    }
                                }
                                if (!EmptyUtils.isEmpty(n.imageUrl)) {
                                    // On API 28 and newer the image is handed over as a content
                                    // URI to a downloaded file, and below that as a decoded
                                    // bitmap.
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        n.imageUri = loadContentUri(n.imageUrl);
                                    } else {
                                        n.imageBitmap = loadBitmap(n.imageUrl, false);
                                    }
                                }
                            }
                        }
                        // Runs for every fetched activity, even when its owner is missing.
                        n.setTargetId(userActivity.getTargetId());
                    }
                }
            }

        }
        return n;
    }

    /**
     * Loads the image thumb and returns a {@link Bitmap}.
     * This is done typically to send this {@link Bitmap} to a {@link android.app.Notification}.
     */
    private Bitmap loadBitmap(String url, boolean asCircle) {
        // A null or empty URL returns at once without touching Glide.
        if (EmptyUtils.isEmpty(url)) {
            return null;
        }

        try {
            RequestBuilder<Bitmap> req = Glide
                    .with(this)
                    .asBitmap()
                    .load(url)
                    .apply(ImageLoader.DEFAULT_OPTIONS);
            if (asCircle) {
                req = req.circleCrop();
            }

            // Blocks the calling thread until Glide delivers a 280 by 280 bitmap; any failure,
            // including interruption, is printed and yields null, so the notification goes out
            // without the image.
            return req.submit(280, 280).get();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the image thumb and returns a {@link Uri}.
     * This is done typically to send this {@link Uri} to a {@link android.app.Notification}.
     */
    private Uri loadContentUri(String url) {
        if (EmptyUtils.isEmpty(url)) {
            return null;
        }

        try {
            // Downloads the source file into Glide's cache and waits for it.
            File f = Glide
                    .with(this)
                    .downloadOnly()
                    .load(url)
                    .apply(ImageLoader.DEFAULT_OPTIONS)
                    .submit(280, 280)
                    .get();

            // Exposes the cached file as a content URI under the app's FileProvider authority; any
            // failure is printed and returns null.
            return FileProvider.getUriForFile(this, ViewUtils.getFileProviderAuthority(this), f);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        // check if the PNs are enabled for the app
        NotificationManagerCompat nm = NotificationManagerCompat.from(this);
        // Nothing is parsed, fetched or counted while the user has notifications turned off.
        if (!nm.areNotificationsEnabled()) {
            return;
        }

        Map<String, String> data = message.getData();
        String cmd = data.get("category");
        if (isNonVideoCallInvite(data, cmd)) {
            return;
        }

        // A null result sends the payload to the Message path below.
        NotificationData n = NotificationData.parse(data, cmd);
        if (n != null) {
            n = enrichNotification(n);
            if (n == null) {
                // got here if no longer found this, so we'll not show the notification
                return;
            }

            // Gets or creates the grouper for this notification's group id, passing the activity
            // classes, the action receiver, the session id and the resources it needs.
            NotificationGrouper ng = NotificationGrouper.getOrCreate(this, MainActivity.class, WOYMDetailActivity.class,
                    ChatActivity.class, VideoChat.class, NotificationActionsBroadcast.class,
                    n.getGroupId(), R.string.app_name, LorleTecApp.getSessionId(), R.string.you,
                    R.drawable.assets_ic_icon_notification, R.mipmap.ic_launcher, R.color.primary_dark);

            NotificationChannels.show(this, n, nm, ng);

        } else {
            Message msg = Message.parse(data, this);
            if (msg == null) {
                return;
            }
            NotificationHelper.sendNotification(this, msg);

            // Chat messages skip the count job; other types inject the queue if needed and add
            // one.
            if (msg.type != NotificationType.chat) {
                if (jobManager == null) {
                    AndroidInjection.inject(this);
                }
                jobManager.addJob(new NotificationCountJob());
            }
        }
    }


    @Override
    public void onNewToken(String token) {
        UserSession session = new UserSession(this);
        // With pushForLoggedInOnly set, registration depends only on the login state, otherwise
        // only on the push setting; when the condition fails, the new token is not registered
        // here.
        if (AppConfig.pushForLoggedInOnly) {
            if (session.getAppPreferences().isLoggedIn()) {
                RegisterDeviceForPNsJob.schedule(this);
            }
        } else if (session.isPushEnabled()) {
            RegisterDeviceForPNsJob.schedule(this);
        }
    }
}
