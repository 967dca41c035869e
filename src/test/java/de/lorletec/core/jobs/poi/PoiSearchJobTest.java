package de.lorletec.core.jobs.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.standin.ApiStandIn;
import events.SearchPoiEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gyms list's search (PoiSearchJob, with the params GymLocationsFragment builds) on the app's job queue, its page read from the bus. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchJobTest {

    private static ApiStandIn standIn;

    @BeforeClass
    public static void startApi() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopApi() {
        standIn.close();
    }

    @Test
    public void listsTheGymsOfTheMembersPlace() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::b1\",\"title\":\"Muscle Factory\",\"country\":\"de\"}");
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::h1\",\"title\":\"Elbe Gym\",\"country\":\"at\"}");
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::b2\",\"title\":\"Spree Yoga\",\"country\":\"de\"}");

        SearchPoiEvent all = (SearchPoiEvent) QueuedJobs.run(search("all").build(), "all");
        assertEquals(List.of("Muscle Factory", "Elbe Gym", "Spree Yoga"), titles(all.value));

        // a new search at the member's place (GymLocationsFragment.requestPoiPage) sends it as the address, which the API reads as "country"
        SearchPoiEvent berlin = (SearchPoiEvent) QueuedJobs.run(search("place").setAddress("de").build(), "place");
        assertNull(berlin.cause);
        assertEquals(1, berlin.page);
        assertEquals(List.of("Muscle Factory", "Spree Yoga"), titles(berlin.value));
    }

    private static PoiSearchJob.PoiSearchParams search(String eventId) {
        return (PoiSearchJob.PoiSearchParams) PoiSearchJob.createParams(eventId)
                .setSearchAndPersist("category", true).setPage(1).setLimit(50);
    }

    private static List<String> titles(List<Poi> pois) {
        List<String> titles = new ArrayList<>();
        for (Poi poi : pois) titles.add(poi.getTitle());
        return titles;
    }
}
