/*
 * Registers a member over HTTP, stores one banner whose media names only a cloud id, then queues
 * AdvertJob and checks that the published AdResult builds the full image URL from the app's cloud,
 * fixed size limits and that id.
 */
package de.lorletec.core.jobs.advert;

import static de.lorletec.core.jobs.QueuedJobs.run;
import static de.lorletec.core.jobs.QueuedJobs.send;
import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.lorletec.api.model.AdResult;
import de.mcshape.standin.ApiStandIn;

/** The banners the home asks for (AdvertJob on the app's queue) come with their image at the app's media cloud. */
@RunWith(RobolectricTestRunner.class)
public class AdvertJobTest {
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
    public void aBannerWithoutItsCloudNameShowsItsImageFromTheAppsCloud() throws Exception {
        String token = send(standIn, "POST", "auth/register", null, "{\"username\":\"mia\",\"password\":\"secret\"}");
        // The banner carries no cloud name of its own, so the job has to supply the app's; it is
        // the only banner this test posts.
        send(standIn, "POST", "api/banners", token, "{\"name\":\"Summer\",\"url\":\"https://studio.example/summer\",\"media\":{\"cloudinary_id\":\"summer-banner\"}}");

        // run waits up to 20 seconds for each bus event until one answers for "home-ads", throwing
        // if none does; the cast assumes that event is an AdvertEvent.
        AdResult result = ((AdvertEvent) run(new AdvertJob("home-ads"), "home-ads")).value;

        assertEquals("https://res.cloudinary.com/appmaker/image/upload/c_limit,h_540,w_960/summer-banner", result.ads.get(0).imageUrl);
    }
}
