package de.lorletec.ui.home.bodycheck;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** The body check history: a signed-in member opens it and sees the checks the platform holds of hers. */
@RunWith(RobolectricTestRunner.class)
public class BodycheckDetailActivityTest {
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
    public void showsTheMembersBodyChecks() throws Exception {
        String token = GymsTestApi.signIn(standIn, "dora", "secret1").getAppPreferences().getAccessToken();
        // These go out with her token. bc3 below is posted without it, so her history must count
        // two and not three.
        QueuedJobs.send(standIn, "POST", "api/bodyscale", token, "{\"_id\":\"bc1\",\"created\":\"2026-03-01T10:00:00.000Z\",\"weight\":\"71\"}");
        QueuedJobs.send(standIn, "POST", "api/bodyscale", token, "{\"_id\":\"bc2\",\"created\":\"2026-04-01T10:00:00.000Z\",\"weight\":\"70\"}");
        GymsTestApi.post(standIn, "api/bodyscale", "{\"_id\":\"bc3\",\"created\":\"2026-05-01T10:00:00.000Z\",\"weight\":\"90\"}"); // another member's

        // as the home screen's body check card opens it
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        BodycheckDetailActivity.launch(home);
        Intent start = Shadows.shadowOf(home).getNextStartedActivity();
        BodycheckDetailActivity screen = Robolectric.buildActivity(BodycheckDetailActivity.class, start).setup().get();
        GymsTestApi.waitFor(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);

        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.see_history).getVisibility());
        GymsTestApi.tap(screen, screen.findViewById(R.id.see_history));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount()); // hers alone
    }

    @Test
    public void theMatrixMarksTheCheckPickedFromTheHistory() throws Exception {
        String token = GymsTestApi.signIn(standIn, "ella", "secret1").getAppPreferences().getAccessToken();
        QueuedJobs.send(standIn, "POST", "api/bodyscale", token, "{\"_id\":\"bc4\",\"created\":\"2026-04-01T10:00:00.000Z\",\"weight\":\"71\"}"); // the newest, without a body type
        // Only bc5 carries body type axes (x 2, y 1), so it is the one check the matrix has a
        // point to mark; bc4 is newer and has none.
        QueuedJobs.send(standIn, "POST", "api/bodyscale", token, "{\"_id\":\"bc5\",\"created\":\"2026-03-01T10:00:00.000Z\",\"weight\":\"70\",\"body_type_analysis_axis_x\":2,\"body_type_analysis_axis_y\":1}");
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        BodycheckDetailActivity.launch(home);
        BodycheckDetailActivity screen = Robolectric.buildActivity(BodycheckDetailActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        GymsTestApi.waitFor(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        list.scrollToPosition(2); // she scrolls down to the matrix of the first check
        // The matrix row is found by its stable item id 2, not by position, both here and after
        // the pick.
        GymsTestApi.waitFor(() -> list.findViewHolderForItemId(2));

        GymsTestApi.tap(screen, screen.findViewById(R.id.see_history));
        // waitFor hands back the view holder once position 1 is bound, so the tap lands on a
        // laid-out history row.
        GymsTestApi.tap(screen, GymsTestApi.waitFor(() -> list.findViewHolderForAdapterPosition(1)).itemView); // and picks the other one
        list.scrollToPosition(2);
        // The marker is looked up again on the rebound matrix row; its center view being visible
        // shows the picked check is marked.
        View marker = GymsTestApi.waitFor(() -> list.findViewHolderForItemId(2)).itemView.findViewById(R.id.center);
        assertEquals(View.VISIBLE, marker.getVisibility());
    }
}
