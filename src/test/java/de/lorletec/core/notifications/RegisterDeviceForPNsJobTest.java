package de.lorletec.core.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.standin.ApiStandIn;
import store.AppPreferences;

/** The push registration work, as the main screen schedules it for a signed-in member: the device is registered and the work ends done. */
@RunWith(RobolectricTestRunner.class)
public class RegisterDeviceForPNsJobTest {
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
    public void inItsOwnProcess() {
        QueuedJobs.inItsOwnProcess();
    }

    @Test
    public void signedInMembersDeviceIsRegisteredAndTheWorkSucceeds() throws Exception {
        GymsTestApi.signIn(standIn, "mia", "secret");
        Context app = RuntimeEnvironment.getApplication();

        RegisterDeviceForPNsJob.schedule(app);

        WorkInfo work = null;
        // Polls at most 200 rounds 50 ms apart, about ten seconds, draining the main looper each
        // round so work posted there can run; the loop stops at the first finished state, and
        // FAILED and CANCELLED are finished too, so the state is asserted after it.
        for (int i = 0; i < 200 && (work == null || !work.getState().isFinished()); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // Until the unique work is enqueued this list is empty and work stays null, which
            // keeps the loop going.
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("RegisterDeviceForPNsJob").get();
            work = infos.isEmpty() ? null : infos.get(0);
        }
        // Null means the work never appeared under that name within the polling rounds.
        assertNotNull(work);
        assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
        assertNotNull(new AppPreferences(app).getDeviceId());
    }
}
