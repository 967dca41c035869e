package de.lorletec.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.session.UserSession;

import de.lorletec.core.model.gyms.Poi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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

    /** A gym the API doesn't hold: the screen keeps what it was opened with and shows the server's message. */
    @Test
    public void gymTheApiDoesNotHoldShowsTheErrorAndKeepsTheTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GymDetailsActivity.class)
                .putExtra("EXTRA_POI", new Poi("Closed Gym", "poi::gone"));
        GymDetailsActivity activity = Robolectric.buildActivity(GymDetailsActivity.class, intent).setup().get();
        GymsTestApi.waitFor(() -> ShadowToast.showedToast("Not found: api/poi/poi::gone"));
        assertTrue(ShadowToast.showedToast("Not found: api/poi/poi::gone"));
        assertEquals("Closed Gym", ((GymBindingHolder) activity.binding2).binding.title.getText().toString());
    }

    /** A signed-in member taps the star: FavoritePoiJob tells the API, the profile keeps the gym, the screen confirms. */
    @Test
    public void signedInMemberFavouritesTheGymByItsStar() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::gym2\",\"title\":\"Spree Yoga\"}");
        GymsTestApi.signIn(standIn, "mia", "secret2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GymDetailsActivity.class)
                .putExtra("EXTRA_POI", new Poi("Spree Yoga", "poi::gym2"));
        GymDetailsActivity activity = Robolectric.buildActivity(GymDetailsActivity.class, intent).setup().get();
        GymsTestApi.waitFor(() -> false == activity.isFinishing() && ((GymExtendedViews) activity.binding2).badgeImage.isShown());

        ((GymExtendedViews) activity.binding2).badgeImage.performClick();
        String added = activity.getString(R.string.added_to_favorites);
        GymsTestApi.waitFor(() -> ShadowToast.showedToast(added));
        assertTrue(ShadowToast.showedToast(added));
        assertTrue(((UserSession) GymsTestApi.graph("preferences")).getUserProfile().hasFavoritePoi("poi::gym2"));
        assertTrue(GymsTestApi.get(standIn, "api/poi/poi::gym2/favorite").contains("\"_id\""));
    }
}
