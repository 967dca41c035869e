/*
 * Signs a member in, edits the stored copy of the profile's contact fields, and sends the diff
 * against the session's profile through ProfileUpdateJob on the job queue. It then reads the
 * profile back from the server and from the session, to see that the change is kept on both sides.
 */
package de.lorletec.core.jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.PermissionCheck;
import app.session.UserDataRepository;
import app.session.UserSession;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.standin.ApiStandIn;

/** Editing the profile: the contact form's update job sends the changes to the API stand-in, and the session keeps the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class ProfileUpdateJobTest {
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
    public void contactFormSendsTheNewAddressAndTheSessionKeepsIt() throws Exception {
        UserSession session = GymsTestApi.signIn(standIn, "dora.l", "secret4");

        // as ProfileEditStandardFragment does: the form edits the stored copy, the diff to the session's profile is sent
        UserProfile edited = UserDataRepository.findUserProfile(session.getUserId());
        edited.profileRecord.load();
        edited.street = "Hauptstr. 1";
        edited.zip = "10115";
        edited.city = "Berlin";
        edited.hometown = "Hamburg";
        // The diff runs from the session's profile to the edited copy, so street, zip, city and
        // hometown are the fields that differ; the key given here is the one run waits for.
        ProfileUpdateJob job = ProfileUpdateJob.fromContactDiff(session.getUserProfile(), edited, "contact-form");
        PermissionCheck<?> result = QueuedJobs.run(job, "contact-form");

        assertTrue(String.valueOf(result.detail), result.hasNoCause());
        JsonObject held = JsonParser.parseString(GymsTestApi.get(standIn, "api/profile/" + session.getUserId())).getAsJsonObject().getAsJsonObject("data");
        // The server nests the change differently than the form: city and street sit under
        // address, with the street stored as "address", while hometown goes under settings.
        assertEquals("Berlin", held.getAsJsonObject("address").get("city").getAsString());
        assertEquals("Hauptstr. 1", held.getAsJsonObject("address").get("address").getAsString());
        assertEquals("Hamburg", held.getAsJsonObject("settings").get("hometown").getAsString());
        // The session's profile shows the new city as well, so the job writes the server's answer
        // back into the session and does not only send it.
        assertEquals("Berlin", session.getUserProfile().city);
    }
}
