package de.lorletec.ui.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.notification.NotificationData;
import app.session.UserSession;
import app.ui.events.BindingViewHolder;
import app.ui.events.DaysFragment;
import de.lorletec.Navigator;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import notificationdata.DeepLinkTarget;
import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Events: the list a link to them opens, and the details opened from a list's summary (GetNewsByIdJob) with their description. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsActivityTest {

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
    public void showsTheDescriptionOfTheEventItLoads() throws Exception {
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::run\",\"title\":\"Summer Run\",\"desc_str\":\"Bring your shoes\","
                + "\"desc_mobile\":{\"html_text\":\"<p>Bring your shoes</p>\"}}");
        NewsSimple summary = new NewsSimple();
        summary.id = "nws::run";
        summary.title = "Summer Run";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class)
                .putExtra("EXTRA_EVENT_SIMPLE", Parcels.wrap(summary));
        EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
        TextView description = ((BindingViewHolder) activity.binding2).binding.description;
        GymsTestApi.waitFor(() -> "Bring your shoes".contentEquals(description.getText()));
        assertEquals("Bring your shoes", description.getText().toString());
    }

    /**
     * A signed-in member on the main screen follows a link to the events section (as a notification tap routes
     * it): the events list shows the API's upcoming event, and a tap on it opens the event.
     */
    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: the list shows every event the API holds
    public void linkToTheEventsListsThemAndOpensOne() throws Exception {
        String date = DateTime.now().plusDays(3).toString("yyyy-MM-dd'T'10:00:00.000'Z'");
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::yoga\",\"title\":\"Yoga in the Park\",\"sections\":[\"post-event\"],\"is_published\":true,\"publishing\":{\"channel_mobile\":true},\"events\":[{\"from\":\"" + date + "\",\"to\":\"" + date + "\"}]}");
        MainActivity main = signedInMainScreen("ida", "secret6");
        Fragment events = eventsFromALink(main);
        GymsTestApi.waitFor(() -> !events.getChildFragmentManager().getFragments().isEmpty()); // its categories' pages
        View title = GymsTestApi.waitFor(() -> GymsTestApi.find(main.getWindow().getDecorView(), "Yoga in the Park"));

        ((View) title.getParent()).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("nws::yoga", ((NewsSimple) Parcels.unwrap(opened.getParcelableExtra("EXTRA_EVENT_SIMPLE"))).id);
    }

    /** The member picks past events as soon as the events section opens, before its categories have come: their pages then come as well. */
    @Test
    public void pickingPastEventsBeforeTheCategoriesCome() throws Exception {
        Fragment events = eventsFromALink(signedInMainScreen("ivo", "secret7"));
        events.requireView().findViewById(R.id.past).performClick();

        GymsTestApi.waitFor(() -> !events.getChildFragmentManager().getFragments().isEmpty()); // its categories' pages
        assertTrue(events.requireView().findViewById(R.id.past).isSelected());
    }

    /** The member signs in; her main screen opens on its first question. */
    private static MainActivity signedInMainScreen(String username, String password) throws Exception {
        GymsTestApi.signIn(standIn, username, password);
        ((UserSession) QueuedJobs.appField("preferences")).setAuthenticated(false); // as the sign-in screen completes it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GymsTestApi.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment") != null); // its first question
        return main;
    }

    /** A link to the events section, as a notification brings it, opens the events list on the main screen. */
    private static Fragment eventsFromALink(MainActivity main) {
        NotificationData link = new NotificationData();
        link.linkType = DeepLinkTarget.dl_events_main;
        Navigator.createMessageHandler().handleDeepLink(main, link);
        Fragment events = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
        assertTrue(events instanceof DaysFragment);
        return events;
    }
}
