/*
 * Builds an FCM RemoteMessage with a category, subject and message, hands it to a freshly created
 * FCMService, and checks what the shadowed NotificationManager then holds. It expects the subject
 * as title for the waiting-list and the unknown categories, an earlier beacon notification kept
 * usable beside a new one, and nothing for an invite that is no video call.
 */
package de.lorletec.core.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import app.notification2.NotificationHelper;

/** A push message that the FCM service receives becomes a notification on the NotificationManager. */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    /**
     * As an instance field it is built anew for each test, and Robolectric gives each test a fresh
     * application, so the counts start from zero.
     */
    private final ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    private void receive(String category, String... more) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm").addData("category", category)
                .addData("notification_subject", "Yoga at 18:00").addData("message", "A place is free for you");
        // Extra data comes as key, value pairs, so the count must be even, else more[i + 1] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < more.length; i += 2) message.addData(more[i], more[i + 1]);
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(message.build());
    }

    @Test
    public void waitingListMessageIsShownAsNotification() {
        receive("waiting_list");

        // Only "at least one" is checked, so this category may post more than one notification;
        // the last one posted is taken as the message's.
        assertTrue(notifications.size() > 0);
        Notification shown = notifications.getAllNotifications().get(notifications.size() - 1);
        assertEquals("Yoga at 18:00", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void messageOfNoKnownCategoryIsShownTheOlderWay() {
        receive("studio_news");

        assertEquals(1, notifications.size());
        assertEquals("Yoga at 18:00", String.valueOf(notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void theShopNotificationStillOpensAfterAMessageOfNoKnownCategoryCame() {
        NotificationHelper.showBeaconNotification(RuntimeEnvironment.getApplication(), "The studio shop is open", true, false);
        receive("studio_news");

        assertEquals(2, notifications.size());
        // The notification under id 102 must still have a content PendingIntent that is not
        // cancelled after the second message was posted.
        assertFalse(Shadows.shadowOf(notifications.getNotification(102).contentIntent).isCanceled());
    }

    @Test
    public void inviteToAConversationThatIsNoVideoCallShowsNothing() {
        receive("invite_to_conversation", "conversation_is_video_call", "false");

        assertEquals(0, notifications.size());
    }
}
