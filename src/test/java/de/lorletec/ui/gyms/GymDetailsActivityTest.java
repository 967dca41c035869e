package de.lorletec.ui.gyms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.binding.GymDetailsBinding;
import app.session.UserSession;

import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.ui.image.GalleryActivity;
import de.lorletec.ui.rate.RateDetailActivity;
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

/** The gym details screen, opened for a gym (as the list or a link does): the gym the API holds, its information, photos, community and rating. */
@RunWith(RobolectricTestRunner.class)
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

    /** The member's own review of the gym shows among its reviews under the member's name; the reviews' "Update status" row opens the status composer over the gym. */
    @Test
    public void membersOwnReviewShowsUnderTheirNameAndTheUpdateStatusRowOpensTheComposer() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::gym7\",\"title\":\"Hafen Gym\"}");
        String token = GymsTestApi.register(standIn, "pia.rates", "secret7", "{\"is_over_16\":true}");
        QueuedJobs.send(standIn, "POST", "api/poi/poi::gym7/rate", token, "{\"body_str\":\"Friendly trainers\",\"body_num\":4}");
        GymsTestApi.signIn(standIn, "pia.rates", "secret7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GymDetailsActivity.class)
                .putExtra("EXTRA_POI", new Poi("Hafen Gym", "poi::gym7"));
        GymDetailsActivity activity = Robolectric.buildActivity(GymDetailsActivity.class, intent).setup().get();
        GymDetailsBinding gym = ((GymBindingHolder) activity.binding2).binding;

        GymsTestApi.waitFor(() -> GymsTestApi.find(gym.commentsList, "Friendly trainers"));
        assertNotNull(GymsTestApi.find(gym.commentsList, "pia.rates"));

        ((View) GymsTestApi.find(gym.commentsList, activity.getString(R.string.update_status)).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("WOYM").requireView().isShown());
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
        assertTrue(((UserSession) QueuedJobs.appField("preferences")).getUserProfile().hasFavoritePoi("poi::gym2"));
        assertTrue(GymsTestApi.get(standIn, "api/poi/poi::gym2/favorite").contains("\"_id\""));
    }

    /**
     * A member looks at a gym: "more info" lists its opening days, a tap on a photo opens the gallery, and the
     * Community tab shows the gym's community in the details card.
     */
    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: the photos show without scrolling
    public void memberOpensMoreInfoAPhotoAndTheCommunity() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::gym4\",\"title\":\"Iron Hall\","
                + "\"hours_schedule\":{\"monday\":[{\"start\":\"08:00\",\"stop\":\"20:00\"}]},"
                + "\"media\":{\"images\":[{\"cloudinary_id\":\"hall1\",\"width\":300,\"height\":200}]}}");
        GymsTestApi.signIn(standIn, "noah", "secret4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GymDetailsActivity.class)
                .putExtra("EXTRA_POI", new Poi("Iron Hall", "poi::gym4"));
        GymDetailsActivity activity = Robolectric.buildActivity(GymDetailsActivity.class, intent).setup().get();
        GymDetailsBinding gym = ((GymBindingHolder) activity.binding2).binding;
        GymsTestApi.waitFor(() -> gym.photosList.getChildCount() > 0);

        gym.moreInformation.performClick();
        GymsTestApi.waitFor(() -> gym.scheduleList.getChildCount() > 0);
        assertEquals(1, gym.scheduleList.getChildCount());
        assertEquals(activity.getString(R.string.mon_long), ((TextView) gym.scheduleList.getChildAt(0).findViewById(R.id.day)).getText().toString());

        GymsTestApi.tap(activity, gym.photosList.getChildAt(0));
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        gym.mainTabs.getTabAt(1).select();
        assertNotNull(gym.info.getChildAt(0).findViewById(R.id.timeline));
    }

    /** The partner filter of the gym's Community tab, open when the phone is turned, closes: made anew, it has no search left to filter. */
    @Test
    public void partnerFilterOpenWhenThePhoneIsTurnedCloses() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::gym9\",\"title\":\"Turn Hall\"}");
        GymsTestApi.signIn(standIn, "tess", "secret9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GymDetailsActivity.class)
                .putExtra("EXTRA_POI", new Poi("Turn Hall", "poi::gym9"));
        org.robolectric.android.controller.ActivityController<GymDetailsActivity> screen = Robolectric.buildActivity(GymDetailsActivity.class, intent).setup();
        GymDetailsBinding gym = ((GymBindingHolder) screen.get().binding2).binding;
        gym.mainTabs.getTabAt(1).select();
        gym.info.getChildAt(0).findViewById(R.id.filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("TrainTogetherFilterDialog"));

        screen.recreate(); // the phone is turned
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("TrainTogetherFilterDialog"));
    }

    /**
     * A member who rated the gym opens the rating from its stars: the screen shows their review, and Send
     * replaces it at the API and returns the new one to the gym (the app goes on, it doesn't start anew), which
     * stays open and shows it in its reviews.
     */
    @Test
    public void memberChangesTheirRatingOfTheGym() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::gym5\",\"title\":\"Body Temple\","
                + "\"act_rte_stat\":{\"count\":1,\"sum\":3,\"avg\":3}}");
        String lea = GymsTestApi.register(standIn, "lea", "secret5", "{\"is_over_16\":true}");
        QueuedJobs.send(standIn, "POST", "api/poi/poi::gym5/rate", lea, "{\"body_str\":\"Good old place\",\"body_num\":3}");
        GymsTestApi.signIn(standIn, "lea", "secret5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GymDetailsActivity.class)
                .putExtra("EXTRA_POI", new Poi("Body Temple", "poi::gym5"));
        GymDetailsActivity gym = Robolectric.buildActivity(GymDetailsActivity.class, intent).setup().get();
        View stars = ((GymBindingHolder) gym.binding2).binding.rateTitle;
        GymsTestApi.waitFor(stars::isShown);
        stars.performClick();
        Intent opened = shadowOf(gym).getNextStartedActivity();

        RateDetailActivity rate = Robolectric.buildActivity(RateDetailActivity.class, opened).setup().get();
        EditText review = rate.findViewById(R.id.comment);
        GymsTestApi.waitFor(() -> "Good old place".contentEquals(review.getText()));
        assertEquals("Good old place", review.getText().toString());
        review.setText("Great new equipment");
        ((TabLayout) rate.findViewById(R.id.tabs)).getTabAt(0).select(); // the gym opens it on the detailed ratings
        ((RatingBar) rate.findViewById(R.id.give_rate)).setRating(5);
        rate.findViewById(R.id.submit).performClick();
        GymsTestApi.waitFor(rate::isFinishing);

        assertNull(shadowOf(rate).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());
        String held = GymsTestApi.get(standIn, "api/poi/poi::gym5/rate");
        assertTrue(held, held.contains("Great new equipment") && !held.contains("Good old place"));

        shadowOf(gym).receiveResult(opened, Activity.RESULT_OK, shadowOf(rate).getResultIntent());
        GymsTestApi.waitFor(() -> GymsTestApi.find(((GymBindingHolder) gym.binding2).binding.commentsList, "Great new equipment"));
        assertFalse(gym.isFinishing());
    }

    /**
     * Another member's review of the gym is held: the member's rating from their own rating box joins it; with the gym
     * opened again the box shows the member's rating, and a changed one replaces it, that review staying.
     */
    @Test
    public void memberRatesTheGymWhileAnotherMembersReviewIsHeld() throws Exception {
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::gym6\",\"title\":\"Kiez Gym\"}");
        GymsTestApi.post(standIn, "api/poi/poi::gym6/rate", "{\"body_str\":\"Crowded at six\",\"body_num\":2}"); // another member's
        GymsTestApi.signIn(standIn, "ole", "secret6");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GymDetailsActivity.class)
                .putExtra("EXTRA_POI", new Poi("Kiez Gym", "poi::gym6"));
        GymDetailsActivity activity = Robolectric.buildActivity(GymDetailsActivity.class, intent).setup().get();
        GymDetailsBinding gym = ((GymBindingHolder) activity.binding2).binding;
        GymsTestApi.waitFor(() -> GymsTestApi.find(gym.commentsList, "Crowded at six")); // among the gym's reviews
        rate(gym, "Fresh towels every day", 5);
        GymsTestApi.waitFor(() -> GymsTestApi.get(standIn, "api/poi/poi::gym6/rate").contains("Fresh towels every day"));
        assertTrue(GymsTestApi.get(standIn, "api/poi/poi::gym6/rate").contains("Crowded at six"));

        GymDetailsBinding again = ((GymBindingHolder) Robolectric.buildActivity(GymDetailsActivity.class, intent).setup().get().binding2).binding;
        EditText own = again.ratingPager.findViewById(R.id.rating_user_text);
        GymsTestApi.waitFor(() -> "Fresh towels every day".contentEquals(own.getText()));
        rate(again, "Towels only at weekends", 3);
        GymsTestApi.waitFor(() -> GymsTestApi.get(standIn, "api/poi/poi::gym6/rate").contains("Towels only at weekends"));
        String held = GymsTestApi.get(standIn, "api/poi/poi::gym6/rate");
        assertTrue(held, held.contains("Crowded at six") && !held.contains("Fresh towels every day"));
    }

    /** The member gives the gym a rating and a review in their own rating box and sends it. */
    private static void rate(GymDetailsBinding gym, String review, int stars) {
        ((EditText) gym.ratingPager.findViewById(R.id.rating_user_text)).setText(review);
        ((RatingBar) gym.ratingPager.findViewById(R.id.rating_user_bar)).setRating(stars);
        gym.ratingPager.findViewById(R.id.submit).performClick();
    }
}
