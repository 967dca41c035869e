package de.lorletec.core.jobs.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import app.profile.stream.ProfilePoiAdapter;

import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.gyms.GymsTestApi;
import de.lorletec.ui.profile.ProfilePoi;
import de.lorletec.ui.profile.SelectPoiActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import events.SearchPoiEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gyms list's search (PoiSearchJob, with the params GymLocationsFragment builds) on the app's job queue, its page read from the bus; the studio picker's search, paged as the member scrolls. */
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

    /**
     * A member without a studio is asked for it (SelectPoiActivity): scrolled to the end of the first 30, the picker shows
     * the rest, each once; a text typed lists only the studios whose title holds it.
     */
    @Test
    public void studioPickerShowsTheStudiosAfterItsFirstPageAndThoseHoldingTheTypedText() throws Exception {
        String token = GymsTestApi.register(standIn, "sam", "secret1", "{\"is_over_16\":true}");
        for (int i = 1; i <= 35; i++) QueuedJobs.send(standIn, "POST", "api/poi", token, String.format("{\"_id\":\"poi::s%02d\",\"title\":\"Studio %02d\"}", i, i));
        try {
            GymsTestApi.signIn(standIn, "sam", "secret1");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.openShopGym();
            SelectPoiActivity picker = Robolectric.buildActivity(SelectPoiActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
            RecyclerView list = picker.findViewById(R.id.main_list);
            GymsTestApi.waitFor(() -> GymsTestApi.find(list, "Studio 01"));

            GymsTestApi.waitFor(() -> { list.scrollBy(0, list.getHeight()); return GymsTestApi.find(list, "Studio 35"); });
            Set<String> ids = new HashSet<>();
            for (ProfilePoi studio : ((ProfilePoiAdapter) list.getAdapter()).getItems()) ids.add(studio.id);
            assertEquals(36, ids.size()); // and the entry for no studio
            assertEquals(36, list.getAdapter().getItemCount());

            ((EditText) picker.findViewById(R.id.poi)).setText("studio 3");
            GymsTestApi.waitFor(() -> list.getAdapter().getItemCount() < 36);
            List<String> titles = new ArrayList<>();
            for (ProfilePoi studio : ((ProfilePoiAdapter) list.getAdapter()).getItems()) titles.add(studio.title);
            assertEquals(Arrays.asList(null, "Studio 30", "Studio 31", "Studio 32", "Studio 33", "Studio 34", "Studio 35"), titles); // after the entry for no studio
        } finally {
            QueuedJobs.send(standIn, "DELETE", "api/poi", token, "{}"); // the other test lists all gyms held
        }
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
