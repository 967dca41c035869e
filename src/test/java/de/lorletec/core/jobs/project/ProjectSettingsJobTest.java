/*
 * Registers a member and stores a project whose settings hold a web base URL and a flag. It then
 * queues ProjectSettingsJob for that project id and checks that the GetProjectDataEvent it
 * publishes carries the id and both settings.
 */
package de.lorletec.core.jobs.project;

import static de.lorletec.core.jobs.QueuedJobs.run;
import static de.lorletec.core.jobs.QueuedJobs.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.mcshape.standin.ApiStandIn;
import project.GetProjectDataEvent;

/** The project settings job, queued on the graph's job queue against the API stand-in, publishes its result on the bus. */
@RunWith(RobolectricTestRunner.class)
public class ProjectSettingsJobTest {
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
    public void queuedJobLoadsTheProjectAndPublishesIt() throws Exception {
        String token = send(standIn, "POST", "auth/register", null, "{\"username\":\"anna\",\"password\":\"secret\",\"email\":\"anna@example.org\"}");
        // The project is posted to "api" under its _id, the same id the job is given below.
        send(standIn, "POST", "api", token, "{\"_id\":\"prj::studio\",\"settings\":{\"web-base-url\":\"https://studio.example\",\"enableFitpoint\":true}}");

        // as the screen reads it: the result for its key, then its value
        GetProjectDataEvent evt = (GetProjectDataEvent) run(ProjectSettingsJob.newParams("screen-1").setProjectIds("prj::studio", null).build(), "screen-1");

        // For a successful load under "screen-1" checkPermission is expected to answer false, and
        // the value is read only after that.
        assertFalse(evt.checkPermission(RuntimeEnvironment.getApplication(), "screen-1"));
        assertEquals("prj::studio", evt.value.project.id);
        assertEquals("https://studio.example", evt.value.project.settings.webBaseUrl);
        // enableFitpoint arrives as JSON true and is read into a boolean field.
        assertTrue(evt.value.project.settings.enableFitpoint);
    }
}
