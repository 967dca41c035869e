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

/** A member's photos screen shows the photos the API holds for that profile, and only those, in its grid under the toolbar. */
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
        String token = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"ben\",\"password\":\"secret\",\"email\":\"ben@example.org\"}");
        QueuedJobs.send(standIn, "POST", "api/profile/prf::ben/photos", token, "{\"_id\":\"act::1\"}");
        QueuedJobs.send(standIn, "POST", "api/profile/prf::ben/photos", token, "{\"_id\":\"act::2\"}");
        QueuedJobs.send(standIn, "POST", "api/profile/prf::other/photos", token, "{\"_id\":\"act::3\"}");

        // as PhotosActivity.start(activity, profileId, name, avatar) opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotosActivity.class).putExtra("INTENT_PROFILE_ID", "prf::ben")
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
        for (int i = 1; i <= 33; i++) QueuedJobs.send(standIn, "POST", "api/profile/prf::pia/photos", token, "{\"_id\":\"act::p" + i + "\",\"media\":{\"photo\":{\"cloudinary_id\":\"p" + i + "\",\"width\":300,\"height\":200}}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotosActivity.class).putExtra("INTENT_PROFILE_ID", "prf::pia")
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
}
