package de.lorletec.core.jobs.integrations;

import static de.lorletec.core.jobs.QueuedJobs.run;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.PermissionCheck;
import app.profile.fields.ProfileField;
import app.session.UserSession;
import app.workout.model.MetricFilter;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.standin.ApiStandIn;

/** The Runtastic settings job, queued on the graph's job queue against the API stand-in, publishes its result on the bus. */
@RunWith(RobolectricTestRunner.class)
public class RuntasticSettingsJobTest {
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
    public void settingsTheServerDidNotTakeAreReportedAndNotKept() throws Exception {
        UserSession session = GymsTestApi.signIn(standIn, "rita", "secret");
        standIn.close(); // the server can't be reached

        // as the Runtastic settings screen sends a switched-on metric
        PermissionCheck<?> evt = run(RuntasticSettingsJob.params("runtastic-1").withAction(1).withSettings(new MetricFilter(true, false, false, false)).build(), "runtastic-1");

        assertTrue(evt.hasCause());
        assertFalse(session.getAppPreferences().getPreferences().getBoolean(ProfileField.settings_runtastics_duration.name(), false));
    }
}
