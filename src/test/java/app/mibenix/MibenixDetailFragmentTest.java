package app.mibenix;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.tap;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.notification.NotificationData;
import app.session.UserSession;
import de.lorletec.Navigator;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.service.ImageUploadService;
import de.lorletec.core.service.MediaUploadTest;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.gyms.GymsTestApi;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import notificationdata.DeepLinkTarget;

/** A challenge's page, opened by a notification's link to it, and the detail a tap on its photo opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaUploadTest.RecordingJobScheduler.class)
public class MibenixDetailFragmentTest {
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Test
    public void anOpenChallengesButtonsReadUploadPhotoAndAllAndAnUploadedPhotoShowsAsATileThatOpens() throws Exception {
        GymsTestApi.post(standIn, "api/event", "{\"_id\":\"evt::sunrise\",\"title\":\"Sunrise run\",\"isOpen\":true,\"is_image_allowed\":true}");
        Intent opened = challengeLinkOpened("mia", "evt::sunrise");
        SingleFragmentActivityNew page = Robolectric.buildActivity(SingleFragmentActivityNew.class, opened).setup().get();

        assertEquals("Upload photo", ((TextView) page.findViewById(R.id.participate)).getText().toString());
        assertEquals("Upload photo", ((TextView) page.findViewById(R.id.participate2)).getText().toString());
        tap(page, page.findViewById(R.id.participate)); // the upload starts at the picker, for her photo
        MediaUploadTest.pick(page, Uri.fromFile(MediaUploadTest.picture(8, 6)), "image/png");
        DialogFragment upload = (DialogFragment) page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("ImageUploadDialogFragment");
        upload.requireDialog().findViewById(R.id.submit).performClick();
        MediaUploadTest.runQueuedUpload(new ImageUploadService());

        // opened again, the challenge shows her photo as a tile among its photos, and a tap on it opens it
        SingleFragmentActivityNew again = Robolectric.buildActivity(SingleFragmentActivityNew.class, opened).setup().get();
        RecyclerView photos = again.findViewById(R.id.photos);
        View tile = waitFor(() -> photos.getChildCount() > 0 ? photos.getChildAt(0).findViewById(R.id.image_card) : null);
        assertTrue("a tile of no height", tile.getHeight() > 0);
        waitFor(() -> { // the page asks its first page twice: a tap that meets the second answer finds no row, and she taps again
            tap(again, photos.getChildAt(0).findViewById(R.id.image_card));
            Intent started = shadowOf(again).getNextStartedActivity(); // the newest, else the picker's before it
            return started != null && new ComponentName(again, WOYMDetailActivity.class).equals(started.getComponent());
        });
        assertEquals("All", ((TextView) again.findViewById(R.id.view_all)).getText().toString());
        assertEquals("All", ((TextView) again.findViewById(R.id.see_all)).getText().toString());
    }

    @Test
    public void aTapOnTheThirdOfThreePhotosOpensTheDetailWithThatPhotoOnScreen() throws Exception {
        GymsTestApi.post(standIn, "api/event", "{\"_id\":\"evt::hills\",\"title\":\"Hill run\",\"isOpen\":true,\"is_image_allowed\":true}");
        for (int i = 1; i <= 3; i++) { // three photos, the newest first
            GymsTestApi.post(standIn, "api/event/evt::hills/attend", "{\"_id\":\"act::hill" + i + "\",\"body_str\":\"Hill " + i + "\",\"created\":\"2026-01-1" + (4 - i)
                    + "T10:00:00.000Z\",\"media\":{\"photo\":{\"cloudinary_id\":\"hill" + i + "\",\"width\":300,\"height\":200}}}");
        }
        SingleFragmentActivityNew page = Robolectric.buildActivity(SingleFragmentActivityNew.class, challengeLinkOpened("nora", "evt::hills")).setup().get();
        RecyclerView photos = page.findViewById(R.id.photos);
        waitFor(() -> photos.getChildCount() == 3);
        Intent started = waitFor(() -> { // she taps again if her tap met the list bound anew
            tap(page, photos.getChildAt(2).findViewById(R.id.image_card));
            return shadowOf(page).getNextStartedActivity();
        });

        RecyclerView list = Robolectric.buildActivity(WOYMDetailActivity.class, started).setup().get().findViewById(R.id.listRV);
        waitFor(() -> { // the tapped photo's post is laid out within the list's bounds (a post fills most of the screen: the first pushes it below)
            View post = find(list, "Hill 3");
            return post != null && list.findContainingItemView(post).getTop() >= 0 && list.findContainingItemView(post).getTop() < list.getHeight();
        });
    }

    /** She signs in and opens a notification's link to the challenge; answers the challenge page the app starts. */
    private static Intent challengeLinkOpened(String user, String challenge) throws Exception {
        GymsTestApi.signIn(standIn, user, "secret");
        ((UserSession) QueuedJobs.appField("preferences")).setAuthenticated(false); // as the sign-in screen completes it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationData link = new NotificationData();
        link.linkType = DeepLinkTarget.dl_ph_chal_id;
        link.target = challenge;
        Navigator.createMessageHandler().handleDeepLink(main, link);
        return waitFor(() -> shadowOf(main).getNextStartedActivity());
    }
}
