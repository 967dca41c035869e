/*
 * Drives each upload through the real screens, then runs the queued work by hand.
 * RecordingJobScheduler, installed as the shadow of the platform's job scheduler, keeps every
 * intent the app enqueues. runQueuedUploadOn takes the single recorded intent, passes it through a
 * Parcel as delivery would, calls onHandleWork on a service and reads any retry action back from
 * the posted notifications. The recorded list is static and shared, so forgetWork empties it
 * before each test; pick answers the picker a screen opened, and picture and file write the picked
 * items into the cache directory.
 */
package de.lorletec.core.service;

import static de.lorletec.ui.gyms.GymsTestApi.settingsPage;
import static de.lorletec.ui.gyms.GymsTestApi.settingsRow;
import static de.lorletec.ui.gyms.GymsTestApi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowJobScheduler;

import app.session.UserSession;
import app.upload.UploadService;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.ui.gyms.GymsTestApi;
import de.lorletec.ui.profile.edit.EditProfileActivity;
import de.lorletec.ui.profile.edit.BaseEditProfileActivity;
import de.lorletec.ui.videos.VideoActivity;
import de.lorletec.ui.videos.VideoAdapter;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/**
 * A signed-in member uploads a video from their videos screen (picked, then sent from the upload dialog) and a new
 * profile picture: each goes to its upload service as queued work, which the service reads back and uploads to the
 * media cloud (its stand-in, beside the API's) and then hands to the platform, and the app shows it: the video among the
 * member's videos, the picture as the member's avatar. What the cloud refuses is offered for a retry with the same item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaUploadTest.RecordingJobScheduler.class)
public class MediaUploadTest {
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Before
    public void forgetWork() {
        // The list is static, so work a previous test queued but never ran would otherwise break
        // the one-item check in runQueuedUploadOn.
        RecordingJobScheduler.work.clear();
    }

    @Test
    public void memberUploadsAVideoFromTheVideosScreen() throws Exception {
        GymsTestApi.signIn(standIn, "vera", "secret1");
        // The member's profile id comes from the app's own session after sign-in, read through its
        // field named preferences.
        String me = ((UserSession) QueuedJobs.appField("preferences")).getAppPreferences().getSelectedProfileId();
        // A bare activity serves as the caller: VideoActivity.start only starts an intent, which
        // is captured and used to build the real VideoActivity.
        Activity profile = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoActivity.start(profile, me);
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();

        // The add-video menu item opens the picker that pick answers next, with a small file
        // written to the cache directory and typed video/mp4.
        shadowOf(videos).clickMenuItem(R.id.menu_videos_add_video);
        pick(videos, Uri.fromFile(file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'})), "video/mp4");
        // Picking opens the upload dialog under this tag; its submit button is what queues the
        // upload work.
        DialogFragment dialog = (DialogFragment) videos.getSupportFragmentManager().findFragmentByTag("ImageUploadDialogFragment");
        dialog.requireDialog().findViewById(R.id.submit).performClick();
        // Only the class of the given service is used: a fresh instance is built and the one
        // queued intent is handed to it.
        runQueuedUpload(new VideoUploadService());

        VideoAdapter shown = (VideoAdapter) ((RecyclerView) videos.findViewById(R.id.videos_list)).getAdapter();
        // The adapter fills only after the upload's result comes back, so the count is waited for
        // before it is asserted.
        GymsTestApi.waitFor(() -> shown.getItemCount() == 1);
        assertEquals(1, shown.getItemCount());
        assertNotNull(shown.getItems().get(0).getSafeMedia().getVideo().getCloudinaryId());
    }

    @Test
    public void memberUploadsANewProfilePicture() throws Exception {
        GymsTestApi.signIn(standIn, "paul", "secret2");
        EditProfileActivity editor = openProfileEditor();
        editor.findViewById(R.id.change_avatar).performClick();
        // An 8 by 6 PNG: those sizes come back as the stored thumb's width and height asserted
        // below.
        pick(editor, Uri.fromFile(picture(8, 6)), "image/png");
        runQueuedUpload(new ImageUploadService());

        UserSession session = (UserSession) QueuedJobs.appField("preferences");
        String avatar = session.getUserProfile().avatarUrl;
        // The profile is read from the API, not from the app, so the checks cover what the upload
        // stored.
        JSONObject thumb = new JSONObject(GymsTestApi.get(standIn, "api/profile/" + session.getUserId()))
                .getJSONObject("data").getJSONObject("media").getJSONObject("thumb");
        assertEquals(8, thumb.getInt("width"));
        assertEquals(6, thumb.getInt("height"));
        // The id framed by a slash and a dot must be a whole path segment before a file extension
        // in the avatar URL; the URL itself is the failure message.
        assertTrue(avatar, avatar.contains("/" + thumb.getString("cloudinary_id") + "."));
        // signed in anew, as after a restart, the member's profile brings the new avatar
        String again = GymsTestApi.signIn(standIn, "paul", "secret2").getUserProfile().avatarUrl;
        assertTrue(again, again.contains("/" + thumb.getString("cloudinary_id") + "."));
    }

    @Test
    public void memberUploadsAnAfterPhotoInTrainingInfo() throws Exception {
        GymsTestApi.signIn(standIn, "lena", "secret4");
        EditProfileActivity editor = openProfileEditor();
        // Two rows deep: the training info row opens its settings page, whose before-and-after row
        // opens the photos page in R.id.content.
        tap(editor, settingsRow(editor.findViewById(R.id.main_list), R.string.training_info));
        tap(editor, settingsRow(settingsPage(editor), R.string.before_and_after_photos));
        View photos = editor.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        tap(editor, photos.findViewById(R.id.replace_after));
        pick(editor, Uri.fromFile(picture(8, 6)), "image/png");
        runQueuedUpload(new ImageUploadService());

        // the page shows her photo once the upload is in, and it is kept on her profile, as the app reads it when she signs in anew
        GymsTestApi.waitFor(() -> photos.findViewById(R.id.progress_after).getVisibility() == View.GONE);
        // With the placeholder hidden as well, the page shows the photo rather than its empty
        // state.
        assertEquals(View.GONE, photos.findViewById(R.id.photo_after_placeholder).getVisibility());
        // body_after in the stored profile's media holds the cloudinary id that the re-signed-in
        // session's bodyAfterUrl must contain.
        String kept = new JSONObject(GymsTestApi.get(standIn, "api/profile/" + ((UserSession) QueuedJobs.appField("preferences")).getUserId()))
                .getJSONObject("data").getJSONObject("media").getJSONObject("body_after").getString("cloudinary_id");
        String again = GymsTestApi.signIn(standIn, "lena", "secret4").getUserProfile().profileRecord.bodyAfterUrl;
        assertTrue(again, again.contains("/" + kept + "."));
    }

    @Test
    public void aPictureTheCloudRefusesIsOfferedForRetry() throws Exception {
        GymsTestApi.signIn(standIn, "anna", "secret3");
        EditProfileActivity editor = openProfileEditor();
        editor.findViewById(R.id.change_avatar).performClick();
        // Three bytes under a .png name, sent as image/png: the upload the cloud refuses in this
        // test.
        Uri photo = Uri.fromFile(file("broken.png", new byte[]{1, 2, 3}));
        pick(editor, photo, "image/png");

        // The retry is read from the notification the failed run posts; null would mean no
        // notification carried a retry action.
        Intent retry = runQueuedUpload(new ImageUploadService());
        assertNotNull("no retry offered", retry);
        // The retry intent carries the upload's params under KEY_DATA_MODEL, wrapped with
        // Parceler; its first image must be the very uri picked.
        UploadServiceParams again = Parcels.unwrap(retry.getParcelableExtra("KEY_DATA_MODEL"));
        assertEquals(photo, again.imageList.get(0).uri);
    }

    @Test
    public void aPictureThatGoesUpAfterARefusedOneInTheSameRunIsNotOfferedForRetry() throws Exception {
        GymsTestApi.signIn(standIn, "olga", "secret5");
        EditProfileActivity editor = openProfileEditor();
        // One service instance for both runs, as when work arrives while the service still runs:
        // whatever state the refused run leaves in it is in play for the second.
        BaseUploadService running = Robolectric.buildService(ImageUploadService.class).create().get();
        editor.findViewById(R.id.change_avatar).performClick();
        pick(editor, Uri.fromFile(file("broken.png", new byte[]{1, 2, 3})), "image/png");
        // runQueuedUploadOn removes the work it runs, so the second pick again leaves exactly one
        // queued item.
        assertNotNull("no retry offered", runQueuedUploadOn(running));

        // she picks a good picture while the service still runs: it goes up, and nothing is offered for retry
        editor.findViewById(R.id.change_avatar).performClick();
        pick(editor, Uri.fromFile(picture(8, 6)), "image/png");
        // runQueuedUploadOn scans all notifications, so null here also requires the first run's
        // retry notification to be gone once the good picture is up.
        assertNull("retry offered", runQueuedUploadOn(running));
    }

    @Test
    public void theRetryOfAFailedUploadStartsTheUploadServiceAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the upload service directly with a file path and the event id retry1; the failure
        // posted next on the default EventBus carries the same id.
        Intent start = new Intent(app, UploadService.class).putExtra("key_file_path", "clip.mp4").putExtra("key_event_id", "retry1");
        Robolectric.buildService(UploadService.class, start).create().startCommand(0, 1);
        EventBus.getDefault().post(UploadResult.failure(new Exception("refused"), "retry1"));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fires the first action of the first notification; its PendingIntent starts a service,
        // which the application shadow records.
        shadowOf(notifications).getAllNotifications().get(0).actions[0].actionIntent.send();
        Intent started = shadowOf(app).getNextStartedService();
        // The retry must target UploadService itself.
        assertEquals(new ComponentName(app, UploadService.class), started.getComponent());
    }

    private static EditProfileActivity openProfileEditor() {
        // A bare activity launches the profile editor; the intent it started builds the
        // EditProfileActivity that is returned.
        Activity profile = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BaseEditProfileActivity.launch(profile, 0);
        return Robolectric.buildActivity(EditProfileActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    public static File picture(int width, int height) throws Exception {
        // Every call writes the same file me.png in the cache directory, replacing the previous
        // picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // One opaque colour fills every pixel; its green channel 0x7d is what MainActivityTest
            // checks in the drawn gallery tile.
            bitmap.eraseColor(0xff2e7d32);
            // PNG is lossless, so the quality argument has no effect on the pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // Same name, same file: a later call with that name overwrites the earlier bytes.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Answers the picker the screen opened with the item the member picks there. */
    public static void pick(FragmentActivity screen, Uri item, String type) {
        // Idling first lets the screen's start of the picker, posted on the main looper, happen
        // before it is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no picker opened", picker);
        // The picker's result goes back through the shadow as RESULT_OK, with the item as data and
        // its MIME type.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setDataAndType(item, type));
        // Idling again makes sure whatever the screen does with the result, such as opening the
        // upload dialog or queuing work, has happened before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hands the work the app queued to the upload service as the system would (through a parcel) and answers the
     * retry the service offers in its notification, if any.
     */
    public static Intent runQueuedUpload(BaseUploadService service) throws Exception {
        // The service is built and created here, used for one run and then dropped.
        return runQueuedUploadOn(Robolectric.buildService(service.getClass()).create().get());
    }

    /** As above, on a service that is already running (work queued while it runs goes to the same service). */
    private static Intent runQueuedUploadOn(BaseUploadService running) throws Exception {
        // Exactly one item must be queued: none means the screen queued nothing, two means an
        // earlier item was left unrun.
        assertEquals("queued uploads", 1, RecordingJobScheduler.work.size());
        Parcel parcel = Parcel.obtain();
        // Writing the intent into a Parcel and reading it back gives the service an intent whose
        // extras must be unmarshalled, as with one delivered by the system.
        RecordingJobScheduler.work.remove(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The intent is read out in full first, so the parcel can be recycled right away.
        parcel.recycle();
        // The extras are read with the test's class loader, so the app's parcelable types in them
        // resolve.
        delivered.setExtrasClassLoader(MediaUploadTest.class.getClassLoader());

        Application app = RuntimeEnvironment.getApplication();
        // onHandleWork is called directly on the test thread; idling then runs what it posted to
        // the main looper.
        running.onHandleWork(delivered);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // A notification counts as a retry offer only if it has actions and its first action's
            // title equals the retry string; any other notification is passed over.
            if (n.actions != null && n.actions.length > 0 && app.getString(R.string.retry).contentEquals(n.actions[0].title)) {
                // getSavedIntent gives the intent the PendingIntent was built with, without firing
                // it.
                Intent retry = shadowOf(n.actions[0].actionIntent).getSavedIntent();
                retry.setExtrasClassLoader(MediaUploadTest.class.getClassLoader());
                return retry;
            }
        }
        // Null when no notification offers a retry.
        return null;
    }

    /** Keeps the work the app queues for its services (Robolectric's scheduler keeps only the job). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static because Robolectric creates the shadow instance, so the tests reach the recorded
         * intents through the class.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            // Recorded before delegating, so the base shadow still schedules the job as usual.
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }
}
