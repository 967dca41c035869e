/*
 * Opens the gallery the way the app does: a GalleryResults.GalleryBuilder is started from a bare
 * host activity, and GalleryActivity is built from the intent that host started. After setup each
 * test idles the main looper, so posted work runs before any view is read. The tests cover the
 * start position and count text, an empty media list, and a rating dialog that outlives a
 * recreate.
 */
package de.lorletec.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import de.lorletec.ui.comments.CommentsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.lorletec.model.common.Image;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** The gallery screen, opened through GalleryBuilder as the app opens it, pages through the images it is given. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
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
    public void showsTheImagesItIsGiven() {
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Image image = Image.fromUrl(standIn.baseUrl() + "img/" + i + ".jpg");
            image.id = "med::" + i;
            images.add(image);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The position is zero-based. With 1, the pager's current item is 1, and the count reads 2
        // of 3 because image_position gets the position plus one.
        new GalleryResults.GalleryBuilder(host).setImages(images).setPosition(1).start();
        Intent open = shadowOf(host).getNextStartedActivity();

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = gallery.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(gallery.getString(R.string.image_position, 2, 3), ((TextView) gallery.findViewById(R.id.gallery_count)).getText().toString());

        // the comment button opens the shown image's comments
        gallery.findViewById(R.id.rl_comment).performClick();
        // Only the class of the started activity is checked here, not what it carries.
        assertEquals(CommentsActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensWithNoImagesToPageThrough() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The media list is empty. With nothing to page through, the pager ends up with no adapter
        // at all rather than an empty one.
        new GalleryResults.GalleryBuilder(host).setMediaList(new ArrayList<>()).start();

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(((ViewPager) gallery.findViewById(R.id.view_pager)).getAdapter());
    }

    @Test
    public void rateDialogStillOpenAfterARotationClosesOnCancel() throws Exception {
        // Signs a member in first, so the rate button is used as a signed-in member.
        GymsTestApi.signIn(standIn, "gina", "secret");
        ArrayList<Image> images = new ArrayList<>();
        Image image = Image.fromUrl(standIn.baseUrl() + "img/1.jpg");
        image.id = "med::1";
        images.add(image);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new GalleryResults.GalleryBuilder(host).setImages(images).start();
        // The controller is kept instead of the activity, because recreate below replaces the
        // activity and get() must be called again after it.
        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        gallery.get().findViewById(R.id.rl_rate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreate destroys and rebuilds the activity. The fragment manager restores the dialog
        // under its tag, so the fragment is looked up on the new activity.
        gallery.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rating = (DialogFragment) gallery.get().getSupportFragmentManager().findFragmentByTag("RATE_DIALOG_FRAGMENT");
        ((AlertDialog) rating.requireDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismissal the negative button started, so isAdded is read after the
        // fragment has been removed.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(rating.isAdded());
    }
}
