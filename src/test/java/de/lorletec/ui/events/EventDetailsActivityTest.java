package de.lorletec.ui.events;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import app.ui.events.BindingViewHolder;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.standin.ApiStandIn;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Event details opened from a list's summary load the whole event (GetNewsByIdJob) and show its description. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"de.lorletec.ui.comments"}) // its anonymous bus subscriber, see GymDetailsActivityTest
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
}
