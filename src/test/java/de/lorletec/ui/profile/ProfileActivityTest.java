/*
 * Runs ProfileActivity, and the ProfilesActivity its followers count opens, under Robolectric
 * against one ApiStandIn shared by all tests. openProfileOfBen sets up each case on the server: an
 * anna and a ben account sharing a suffix, an app project record, and then either Anna in Ben's
 * blocking list or a follow sent by her. It then opens Ben's profile by id alone. Tests poll with
 * waitFor for the loaded followers count, title and Follow/Unfollow text, the not-there dialog, or
 * the body scan and training info tabs. reopened builds a new screen from the same intent, so what
 * it shows is read back from the server.
 */
package de.lorletec.ui.profile;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.tap;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.profile.feed.FeedMode;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** The profile screen against the API stand-in: a signed-in member opens another member's profile, loaded from the API. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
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
    public void showsAnotherMembersProfileLoadedFromTheApi() throws Exception {
        ProfileActivity screen = openProfileOfBen("followers");
        TextView followers = screen.findViewById(R.id.followers);
        // The count reads "1" only after the profile has loaded, so the title and the button are
        // checked after this wait.
        waitFor(() -> "1".equals(followers.getText().toString()));
        // The title is Ben's username, which carries the suffix: openProfileOfBen("followers")
        // gives ben.followers.
        assertEquals("ben.followers", screen.getSupportActionBar().getTitle());
        // The my_profile button reads Unfollow because openProfileOfBen made Anna one of Ben's
        // followers.
        assertEquals(screen.getString(R.string.unfollow), ((TextView) screen.findViewById(R.id.my_profile)).getText().toString());
    }

    @Test
    public void aMemberWhoBlocksTheViewerShowsAsNotThere() throws Exception {
        ProfileActivity screen = openProfileOfBen("blocking");
        // The dialog is added later, so the test waits for its tag before the cast on the next
        // line.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("SimpleConfirmationDialogFragment") != null);
        DialogFragment notThere = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SimpleConfirmationDialogFragment");
        // The title is read from the dialog's arguments under KEY_TITLE, not from a view.
        assertEquals(screen.getString(R.string.profile_doesnt_exist), notThere.requireArguments().getString("KEY_TITLE"));
        notThere.dismiss();
        // Dismissing the not-there dialog must lead the screen to finish.
        waitFor(screen::isFinishing);
    }

    @Test
    public void followingAnotherMemberFromHisProfileShowsWhenReopenedAndUnfollowingTakesItBack() throws Exception {
        // The suffix "follows" with list "none" means no follow is sent and Ben's blocking array
        // stays empty. Ben therefore starts unfollowed, so the button reads Follow.
        ProfileActivity screen = openProfileOfBen("follows", "none");
        TextView follow = screen.findViewById(R.id.my_profile);
        // contentEquals compares the button's CharSequence directly with the string, without
        // calling toString.
        waitFor(() -> screen.getString(R.string.follow).contentEquals(follow.getText()));
        follow.performClick();
        waitFor(() -> screen.getString(R.string.unfollow).contentEquals(follow.getText()));

        // A new screen built from the same intent must show Unfollow and a count of 1, both loaded
        // again from the server.
        ProfileActivity again = reopened(screen, R.string.unfollow, "1");
        again.findViewById(R.id.followers).performClick();
        // Tapping the count starts ProfilesActivity, whose intent is taken from the shadow and
        // built as its own activity.
        ProfilesActivity followers = Robolectric.buildActivity(ProfilesActivity.class, Shadows.shadowOf(again).getNextStartedActivity()).setup().get();
        // anna.follows must appear in Ben's followers list, which shows the follow reached the
        // server.
        waitFor(() -> find(followers.findViewById(R.id.profiles_list), "anna.follows"));

        again.findViewById(R.id.my_profile).performClick();
        waitFor(() -> again.getString(R.string.follow).contentEquals(((TextView) again.findViewById(R.id.my_profile)).getText()));
        // After unfollowing, a reopened screen must show Follow and a count of 0.
        reopened(again, R.string.follow, "0");
    }

    @Test
    public void aMemberWithBodyDataSeesTheBodyScanTimelineAndTrainingInfoTabsOfTheirProfile() throws Exception {
        // The profile JSON passed to register carries her appearance data and body measurement.
        String token = GymsTestApi.register(standIn, "anna.body", "secret1", "{\"appearance_data\":{\"fat_mass\":\"18.5\",\"water\":\"55\"},\"body_measurement\":{\"height\":170}}");
        // The same app project record that openProfileOfBen posts, sent with her token.
        QueuedJobs.send(standIn, "POST", "api", token, "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"title\":\"Fitness Nation\"}");
        String own = GymsTestApi.signIn(standIn, "anna.body", "secret1").getUserId();

        // as the main screen's avatar opens the member's own profile (BaseProfileFragment.startMyProfile)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra(BaseProfileFragment.EXTRA_PROFILE_ID, own);
        // Opened with her own id, so the screen shows her profile rather than another member's.
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class, start).setup().get();
        String bodyscan = screen.getString(R.string.bodyscan);
        // The body scan tab is found by its label text inside albums_header.
        waitFor(() -> find(screen.findViewById(R.id.albums_header), bodyscan)).performClick();
        // see_history appears only once the body scan page is on screen.
        waitFor(() -> screen.findViewById(R.id.see_history) != null);

        // her My timeline page, once its rows show, has no spinner above them
        View timeline = screen.findViewById(android.R.id.content).findViewWithTag(FeedMode.MODE_FEED);
        waitFor(() -> ((RecyclerView) timeline.findViewById(R.id.list)).getChildCount() > 0);
        // Once rows are laid out, the feed_progress spinner must be GONE.
        assertEquals(View.GONE, timeline.findViewById(R.id.feed_progress).getVisibility());

        // her Training info page, once shown, has no spinner above it
        View tabs = screen.findViewById(R.id.albums_header);
        // find returns the label, and its parent is the tab view that gets scrolled to and tapped.
        View tab = (View) waitFor(() -> find(tabs, screen.getString(R.string.training_info_profile))).getParent();
        // Scrolls the tab strip to the tab's left edge before the tab is tapped.
        tabs.scrollTo(tab.getLeft(), 0); // she swipes the tabs along to it
        tap(screen, tab);
        View info = screen.findViewById(android.R.id.content).findViewWithTag(FeedMode.MODE_TRAINING_INFO);
        waitFor(() -> ((RecyclerView) info.findViewById(R.id.list)).getChildCount() > 0);
        assertEquals(View.GONE, info.findViewById(R.id.feed_progress).getVisibility());
    }

    /** Anna signs in and opens Ben's profile, which names her in the given list (followers or blocking). */
    private ProfileActivity openProfileOfBen(String listNamingAnna) throws Exception {
        // The one-argument form uses the same string both as the name suffix and as the list that
        // names Anna.
        return openProfileOfBen(listNamingAnna, listNamingAnna);
    }

    /** As above (or in neither); the names end in the suffix. She follows him as his profile's Follow sends it; he blocks her in his profile. */
    private ProfileActivity openProfileOfBen(String suffix, String listNamingAnna) throws Exception {
        String token = GymsTestApi.register(standIn, "anna." + suffix, "secret1", "{}");
        QueuedJobs.send(standIn, "POST", "api", token, "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"title\":\"Fitness Nation\"}");
        // Only for "blocking" is Anna's profile id quoted into Ben's blocking array. For any other
        // value the array is left empty, as [].
        String blocked = listNamingAnna.equals("blocking") ? "\"" + GymsTestApi.profile(standIn, "anna." + suffix).getString("_id") + "\"" : "";
        // Ben registers with no token, and his profile JSON carries the blocking array.
        QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"ben." + suffix + "\",\"password\":\"secret2\",\"profile\":{\"blocking\":[" + blocked + "]}}");
        String ben = GymsTestApi.profile(standIn, "ben." + suffix).getString("_id");
        // The follow is posted with Anna's token to Ben's followers, so Anna becomes Ben's
        // follower.
        if (listNamingAnna.equals("followers")) QueuedJobs.send(standIn, "POST", "api/profile/" + ben + "/followers", token, "{}");
        // Anna is signed in after Ben is set up, just before the screen opens.
        GymsTestApi.signIn(standIn, "anna." + suffix, "secret1");

        // as BaseProfileFragment.startProfileId starts it from a screen: by the profile id alone
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra(BaseProfileFragment.EXTRA_PROFILE_ID, ben);
        return Robolectric.buildActivity(ProfileActivity.class, start).setup().get();
    }

    /** The member leaves the profile and opens it again, as before; it reads the button's text and the followers count. */
    private static ProfileActivity reopened(ProfileActivity screen, int button, String followers) throws Exception {
        // The old screen is finished, and a new one is built from its intent, so it opens with the
        // same profile id extra.
        screen.finish();
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class, screen.getIntent()).setup().get();
        // Waits for the button text and the followers count together, since both depend on the
        // same load.
        waitFor(() -> again.getString(button).contentEquals(((TextView) again.findViewById(R.id.my_profile)).getText())
                && followers.equals(((TextView) again.findViewById(R.id.followers)).getText().toString()));
        return again;
    }
}
