package de.lorletec.ui.image;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.mcshape.R;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.gyms.GymsTestApi;
import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.standin.ApiStandIn;

/** A member's photos screen shows the photos the member posted, and only those, in its grid under the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class PhotosActivityTest {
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
    public void showsTheMembersPhotos() throws Exception {
        String token = GymsTestApi.register(standIn, "ben", "secret", "{}");
        String ben = GymsTestApi.profile(standIn, "ben").getString("_id");
        postPhoto(standIn, token, ben, "p1");
        postPhoto(standIn, token, ben, "p2");
        String other = GymsTestApi.register(standIn, "cleo", "secret", "{}");
        postPhoto(standIn, other, GymsTestApi.profile(standIn, "cleo").getString("_id"), "p3");

        // as PhotosActivity.start(activity, profileId, name, avatar) opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotosActivity.class).putExtra("INTENT_PROFILE_ID", ben)
                .putExtra("INTENT_PROFILE_NAME", "ben").putExtra("INTENT_PROFILE_AVATAR", (String) null);
        PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class, open).setup().get();

        RecyclerView grid = activity.findViewById(R.id.photos_list);
        GymsTestApi.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        // the grid has the screen below the toolbar, and lays out both photos there
        assertEquals(2, grid.getChildCount());
        assertEquals(activity.getString(R.string.photos_first_capital), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void scrollingToTheEndShowsThePhotosAfterTheFirstPage() throws Exception {
        String token = GymsTestApi.register(standIn, "pia", "secret", "{}");
        GymsTestApi.signIn(standIn, "pia", "secret");
        String pia = GymsTestApi.profile(standIn, "pia").getString("_id");
        for (int i = 1; i <= 33; i++) postPhoto(standIn, token, pia, "p" + i);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotosActivity.class).putExtra("INTENT_PROFILE_ID", pia)
                .putExtra("INTENT_PROFILE_NAME", "pia").putExtra("INTENT_PROFILE_AVATAR", (String) null);
        RecyclerView grid = Robolectric.buildActivity(PhotosActivity.class, open).setup().get().findViewById(R.id.photos_list);
        GymsTestApi.waitFor(() -> grid.getAdapter().getItemCount() > 0);

        // the member scrolls to the end of the 30 photos of the first page: the last 3 follow, each once
        GymsTestApi.waitFor(() -> { grid.scrollBy(0, grid.getHeight()); return grid.getLayoutManager().findViewByPosition(32); });
        Set<String> ids = new HashSet<>();
        for (StreamItem photo : ((PhotoAttendAdapter) grid.getAdapter()).getItems()) ids.add(photo.id);
        assertEquals(33, ids.size());
        assertEquals(33, grid.getAdapter().getItemCount());
    }

    /** The member posts a photo on her profile as the app does once its upload is in (ProfileActivityJob: a status holding media.photo). */
    public static void postPhoto(ApiStandIn standIn, String token, String profile, String photo) throws Exception {
        QueuedJobs.send(standIn, "POST", "api/profile/" + profile + "/status", token, "{\"media\":{\"photo\":{\"cloudinary_id\":\"" + photo + "\",\"width\":300,\"height\":200}}}");
    }
}
