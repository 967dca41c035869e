package de.lorletec.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.session.UserSession;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.jobs.auth.LoginJob;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationProfile;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** Inviting to a vacation: the owner picks a member from the API's member list, and done sends the invite. */
@RunWith(RobolectricTestRunner.class)
public class EditVacationActivityTest {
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
        String token = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"anna.k\",\"password\":\"secret1\"}");
        QueuedJobs.send(standIn, "PUT", "api/global-app-settings", token, "{\"is_video_muted\":false}");
        QueuedJobs.send(standIn, "POST", "api/profiles", token, "{\"_id\":\"prf::ben\",\"username\":\"ben.m\"}");
        assertTrue(QueuedJobs.run(LoginJob.createParams("login").setMail("anna.k").setPassword("secret1").build(), "login").hasNoCause());

        Vacation vacation = new Vacation();
        vacation.id = "trp::summer";
        vacation.owner = ((UserSession) QueuedJobs.appField("preferences")).getUserId();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditVacationActivity.class).putExtra("EXTRA_VACATION", Parcels.wrap(vacation));
        EditVacationActivity screen = Robolectric.buildActivity(EditVacationActivity.class, start).setup().get();
        RecyclerView members = screen.findViewById(R.id.profiles_list);
        waitFor(() -> members.getChildCount() > 0);
        members.getChildAt(0).performClick();
        Shadows.shadowOf(screen).clickMenuItem(R.id.done);

        waitFor(screen::isFinishing);
        List<VacationProfile> invited = Parcels.unwrap(Shadows.shadowOf(screen).getResultIntent().getParcelableExtra("EXTRA_PARTICIPANTS"));
        assertEquals("ben.m", invited.get(0).username);
        assertEquals("invited", invited.get(0).status.name());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // the member search waits for typing to settle (a delayed post), so the clock moves on
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("not done in time", done.getAsBoolean());
    }
}
