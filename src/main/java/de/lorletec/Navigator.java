/*
 * Static entry points that open screens or build helpers, each passing its arguments on to one
 * target class. The beacon controller depends on FLAG_R, and notification results are acted on
 * only for request code 102.
 */
package de.lorletec;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import app.beacon.BleBeaconManager;

import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.api.modelnoproguard.courses.CourseSchedule;
import de.lorletec.beacons.BeaconsManagerImpl;
import de.lorletec.core.model.news.News;
import de.lorletec.core.notifications.Message;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.gyms.WOActivity;
import de.lorletec.ui.gyms.courses.CourseDetailsActivity;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.wod.WodsDetailsActivity;

import helpers.ChannelHelper;

import app.feed2.ImageUtils;

import app.notification2.DeepLinkHandler;
import app.notification2.MainDeepLinkRouter;
import app.notification2.NotificationType;

import org.parceler.Parcels;

import app.livestream.LivestreamController;
import app.livestream.ScanListener;

import app.livestream2.PusherClient;

public class Navigator extends BaseNavigator {

    public static ChannelHelper createHelper(String apiKey, PusherClient sessionManager){
        return new ChannelHelper(apiKey, sessionManager);
    }

    public static LivestreamController createBeaconsManager(ComponentActivity context, Intent intentData) {
        // With FLAG_R set there is no controller and callers get null; FLAG_R is FALSE now, so one
        // is built.
        if (AppConfig.FLAG_R) {
            return null;
        }
        // The activity receives scan callbacks only when it implements ScanListener; otherwise
        // null is passed.
        if (context instanceof ScanListener) {
            return BeaconsManagerImpl.create(context, intentData, (ScanListener) context);
        }
        return BeaconsManagerImpl.create(context, intentData, null);
    }

    public static void handleNotificationIntent(Intent data, Activity context, int requestCode) {
        if (requestCode == 102) {
            // The extra holds a Parceler-wrapped Message. Types other than the two below are
            // ignored, and a shop message is ignored outside MainActivity.
            Message message = (Message) Parcels.unwrap(data.getParcelableExtra("EXTRA_NOTIFICATION"));
            if (message.type == NotificationType.kontaktio_workout) {
                // handle workout open
                WOActivity.start(context);
            } else if (message.type == NotificationType.kontaktio_shop) {
                // handle shop open
                if (context instanceof MainActivity) {
                    ((MainActivity) context).openShopMain();
                }
            }
        }
    }

    public static DeepLinkHandler createMessageHandler() {
        return new MainDeepLinkRouter();
    }

    public static void initSdk() {
        // Shuts down the beacon manager that LorleTecApp.onCreate initializes.
        BleBeaconManager.shutdown();
    }

    public static void openCourseDetails(Activity activity, Course course) {
        // Wraps the course in a schedule together with images built from the activity's resources,
        // and leaves the three trailing arguments null.
        CourseDetailsActivity.startCourseDetails(activity, new CourseSchedule(course, true, ImageUtils.createFromResources(activity.getResources())), null, null, null);
    }


    public static void openMagazineDetails(Activity context, News news) {
        MagazineDetailsActivity.startWithNews(context, news);
    }

    /** A news item opens in the magazine's details screen. */
    public static void openNews(Activity context, News news) {
        openMagazineDetails(context, news);
    }

    public static void openWodDetails(Activity context, News news) {
        WodsDetailsActivity.start(context, news);
    }

    public static void openVisionActivity(Activity activity, int mode) {
        // Starts for a result with request code 239, so the result reaches the activity's
        // onActivityResult under that code.
        VisionActivity.launch(activity, mode);
    }
}
