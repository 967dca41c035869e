/*
 * Tests ProfilesActivity under Robolectric against one ApiStandIn shared by both tests. One test
 * opens Ben's followers list from the intent launchWithStrategy starts. It taps the follow icon on
 * Carl's row twice, checking the row's drawable and Carl's followers count on the server after
 * each tap. The other test opens an empty list passed in through launchWithProfiles and checks
 * that a pull-down refresh ends.
 */
package de.lorletec.ui.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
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

/** A member's followers list: the signed-in member follows and unfollows someone on it, and the row shows it. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesActivityTest {
    /**
     * Shared by every test in the class: set in startStandIn and closed in stopStandIn.
     */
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
    public void followingAndUnfollowingOnTheFollowersListShowsOnTheRow() throws Exception {
        GymsTestApi.signIn(standIn, "anna", "secret1");
        // Ben is registered with no token. Carl is registered through register because his token
        // is needed to follow Ben.
        QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"ben\",\"password\":\"secret2\"}");
        String benId = GymsTestApi.profile(standIn, "ben").getString("_id");
        String carl = GymsTestApi.register(standIn, "carl", "secret3", "{}");
        String carlId = GymsTestApi.profile(standIn, "carl").getString("_id");
        QueuedJobs.send(standIn, "POST", "api/profile/" + benId + "/followers", carl, "{}"); // Carl follows Ben, as Ben's profile's Follow sends it

        // as Ben's profile opens it when his followers count is tapped
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ProfilesActivity.launchWithStrategy(profile, benId, ProfilesActivity.Strategy.FOLLOWERS);
        Intent start = Shadows.shadowOf(profile).getNextStartedActivity();
        ProfilesActivity followers = Robolectric.buildActivity(ProfilesActivity.class, start).setup().get();
        RecyclerView rows = followers.findViewById(R.id.profiles_list);
        // Ben's only follower is Carl, so exactly one row is expected.
        GymsTestApi.waitFor(() -> rows.getChildCount() == 1);
        // The icon view is captured once and clicked twice, to follow and then unfollow.
        ImageView follow = rows.getChildAt(0).findViewById(R.id.adapter_profile_activities_iv_member);

        follow.performClick();
        GymsTestApi.waitFor(() -> icon(rows) == R.drawable.ic_social_person_added);
        assertEquals(R.drawable.ic_social_person_added, icon(rows));
        // Carl's followers list holds one entry after the follow, and 0 after the unfollow below.
        assertEquals(1, new JSONObject(GymsTestApi.get(standIn, "api/profile/" + carlId + "/followers")).getJSONArray("data").length());

        follow.performClick();
        GymsTestApi.waitFor(() -> icon(rows) == R.drawable.ic_social_person_add);
        assertEquals(R.drawable.ic_social_person_add, icon(rows));
        assertEquals(0, new JSONObject(GymsTestApi.get(standIn, "api/profile/" + carlId + "/followers")).getJSONArray("data").length());
    }

    /** A list handed over whole (a post's likes) is pulled down: its spinner stops, as there is nothing to fetch. */
    @Test
    public void aListHandedOverStopsItsSpinnerWhenPulledDown() throws Exception {
        GymsTestApi.signIn(standIn, "dana", "secret1");
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is handed over empty, with the title "Likes" and null as the last argument.
        ProfilesActivity.launchWithProfiles(post, new java.util.ArrayList<>(), "Likes", null);
        ProfilesActivity likes = Robolectric.buildActivity(ProfilesActivity.class, Shadows.shadowOf(post).getNextStartedActivity()).setup().get();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = likes.findViewById(R.id.profiles_refresh);
        // Showing the spinner before pullDown puts the layout in the state a real pull leaves it
        // in.
        refresh.setRefreshing(true); // her pull shows the spinner and asks for a refresh
        GymsTestApi.pullDown(refresh);
        // The list has nothing to fetch, so the screen must turn the spinner off.
        GymsTestApi.waitFor(() -> !refresh.isRefreshing());
    }

    /** The follow icon the first row shows. */
    private static int icon(RecyclerView rows) {
        ImageView follow = rows.getChildAt(0).findViewById(R.id.adapter_profile_activities_iv_member);
        // getCreatedFromResId gives the resource id the drawable was made from, so it can be
        // compared with R.drawable values.
        return Shadows.shadowOf(follow.getDrawable()).getCreatedFromResId();
    }
}
