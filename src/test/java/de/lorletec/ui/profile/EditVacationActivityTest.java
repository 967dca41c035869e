/*
 * Drives EditVacationActivity under Robolectric against one ApiStandIn that is started once before
 * both tests and closed after them. Each test calls ownersVacationScreen to register a new owner
 * and one other profile, then opens the screen on a vacation owned by that owner. It then acts on
 * the member list and checks either the participants in the result intent or the status mark on a
 * row. Each test uses its own usernames and vacation id, so both can run against the same server.
 */
package de.lorletec.ui.profile;

import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationProfile;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** Inviting to a vacation: the owner picks a member from the API's member list, and done sends the invite. */
@RunWith(RobolectricTestRunner.class)
public class EditVacationActivityTest {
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
    public void ownerInvitesAMemberFoundInTheList() throws Exception {
        EditVacationActivity screen = ownersVacationScreen("anna.k", "secret1", "trp::summer", "{\"_id\":\"prf::ben\",\"username\":\"ben.m\"}");
        RecyclerView members = screen.findViewById(R.id.profiles_list);
        // The row for ben.m is located by its text rather than by position. waitFor returns the
        // matching view once it appears, and findContainingItemView climbs from it to the row so
        // the click lands on the row itself.
        members.findContainingItemView(waitFor(() -> GymsTestApi.find(members, "ben.m"))).performClick(); // the list holds the owner too
        // Done is a toolbar menu item, not a view, so it is clicked through the activity's
        // Robolectric shadow.
        Shadows.shadowOf(screen).clickMenuItem(R.id.done);

        // The result intent is read only after the screen is finishing.
        waitFor(screen::isFinishing);
        // The participants come back as a Parceler-wrapped list under EXTRA_PARTICIPANTS, and
        // Parcels.unwrap turns it back into a List of VacationProfile.
        List<VacationProfile> invited = Parcels.unwrap(Shadows.shadowOf(screen).getResultIntent().getParcelableExtra("EXTRA_PARTICIPANTS"));
        assertEquals("ben.m", invited.get(0).username);
        // status is an enum, so it is compared by its constant's name.
        assertEquals("invited", invited.get(0).status.name());
    }

    @Test
    public void memberTakenOffTheChosenListLosesHisQuestionMarkAlsoInTheLastRow() throws Exception {
        EditVacationActivity screen = ownersVacationScreen("cleo.v", "secret2", "trp::winter", "{\"_id\":\"prf::dora\",\"username\":\"dora.t\"}");
        RecyclerView members = screen.findViewById(R.id.profiles_list);
        waitFor(() -> GymsTestApi.find(members, "dora.t"));
        // Targets the final adapter position, whatever the count. With two rows, such as the owner
        // and dora.t, last is 1.
        int last = members.getAdapter().getItemCount() - 1;
        members.findViewHolderForAdapterPosition(last).itemView.performClick();
        // statusOf gives -1 until the row is laid out, so this wait also covers a row that is not
        // yet bound.
        waitFor(() -> statusOf(members, last) == View.VISIBLE);

        RecyclerView chosen = screen.findViewById(R.id.participants_list);
        // The first row of the chosen list is the member just picked, and its delete button takes
        // them off that list.
        waitFor(() -> chosen.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.delete).performClick();
        // Taking the member off the chosen list must hide the mark on that same row of the member
        // list.
        waitFor(() -> statusOf(members, last) == View.GONE);
    }

    /** The owner, registered with another member's profile in the API, signs in and edits her vacation's participants. */
    private static EditVacationActivity ownersVacationScreen(String owner, String password, String vacationId, String otherProfile) throws Exception {
        // register returns the owner's token, which is used to post the other member's profile.
        String token = GymsTestApi.register(standIn, owner, password, "{}");
        QueuedJobs.send(standIn, "POST", "api/profiles", token, otherProfile);

        Vacation vacation = new Vacation();
        vacation.id = vacationId;
        // The vacation's owner is the user id that signIn returns for the owner.
        vacation.owner = GymsTestApi.signIn(standIn, owner, password).getUserId();
        // The vacation is passed Parceler-wrapped under EXTRA_VACATION.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditVacationActivity.class).putExtra("EXTRA_VACATION", Parcels.wrap(vacation));
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test looks them up.
        return Robolectric.buildActivity(EditVacationActivity.class, start).setup().get();
    }

    /** The visibility of the status mark (invited: a question mark) in the row at the position, or -1 while it is not laid out. */
    private static int statusOf(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder.
        // That case maps to -1, which is not any View visibility constant.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? -1 : row.itemView.findViewById(R.id.status).getVisibility();
    }
}
