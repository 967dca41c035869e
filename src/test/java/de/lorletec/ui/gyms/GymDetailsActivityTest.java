package de.lorletec.ui.gyms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import de.lorletec.core.model.gyms.Poi;
import de.mcshape.standin.ApiStandIn;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gym details screen, opened for a gym by its id (as a link does), loads the gym the API holds and shows its title. */
@RunWith(RobolectricTestRunner.class)
// The screen's comment list hears the bus through an anonymous subscriber. ART lets EventBus call its public
// methods; the JVM checks the class too, so Robolectric instruments that package, which makes its classes public.
@Config(instrumentedPackages = {"de.lorletec.ui.comments"})
public class GymDetailsActivityTest {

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
    public void showsTheTitleOfTheGymItLoads() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::gym1\",\"title\":\"Muscle Factory\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GymDetailsActivity.class)
                .putExtra("EXTRA_POI", new Poi(null, "poi::gym1"));
        GymDetailsActivity activity = Robolectric.buildActivity(GymDetailsActivity.class, intent).setup().get();
        TextView title = ((GymBindingHolder) activity.binding2).binding.title;
        GymsTestApi.waitFor(() -> "Muscle Factory".contentEquals(title.getText()));
        assertEquals("Muscle Factory", title.getText().toString());
    }
}
