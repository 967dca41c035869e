package de.lorletec.ui.playlists;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.lorletec.ui.MainActivity;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/**
 * Classes (playlists) found in the search tab: a signed-in member taps one and its details screen opens, loads the
 * class and offers to play it, a manual class with its timer and an automatic one with its class info.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsDetailsActivityTest {
    private ApiStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @After
    public void stopStandIn() {
        standIn.close();
    }

    @Test
    public void classesFoundInTheSearchTabOpenToTheirDetails() throws Exception {
        GymsTestApi.post(standIn, "api/playlists", playlist("pls::legs", "Leg day", "manual"));
        GymsTestApi.post(standIn, "api/playlists", playlist("pls::core", "Core blast", "automatic"));
        MainActivity main = signedInMainScreen("lena", "secret1");
        main.findViewById(R.id.icon2).performClick();

        PlaylistsDetailsActivity manual = openFromSearch(main, "Leg day").get();
        View timer = manual.findViewById(R.id.timer_frame);
        waitFor(() -> timer.isShown() && manual.findViewById(R.id.play).isEnabled());
        assertTrue("the class timer shows", timer.isShown());
        assertEquals(manual.getString(R.string.play), ((TextView) manual.findViewById(R.id.play)).getText().toString());

        PlaylistsDetailsActivity automatic = openFromSearch(main, "Core blast").get();
        TextView workRest = automatic.findViewById(R.id.timer_work_rest);
        waitFor(() -> automatic.findViewById(R.id.play).isEnabled());
        assertEquals("30:10", workRest.getText().toString());
        assertTrue(workRest.isShown());
    }

    @Test
    public void aClassOfSeveralIsChosenAfterTheAppWasInTheBackgroundAndPlayed() throws Exception {
        GymsTestApi.post(standIn, "api/playlists", "{\"_id\":\"pls::pair\",\"name\":\"Partner day\",\"desc_str\":\"Two stations\",\"class_type\":\"manual\","
                + "\"class_duration\":30,\"project\":\"prj::01f61104-4bde-431a-9c59-3a7e592cef22\",\"playlist_type\":\"class\",\"is_wod\":1,\"class_items\":["
                + "{\"title\":\"Squats\",\"videos\":[{\"title\":\"Jump squats\"}]},{\"title\":\"Lunges\",\"videos\":[{\"title\":\"Walking lunges\"}]}],"
                + "\"class_timer\":{\"work\":30,\"rest\":10,\"rounds\":3},\"media\":{}}");
        MainActivity main = signedInMainScreen("lukas", "secret1");
        main.findViewById(R.id.icon2).performClick();
        ActivityController<PlaylistsDetailsActivity> screen = openFromSearch(main, "Partner day");
        // the class has loaded behind the question (its spinner gone) when the app goes to the background and back
        PlaylistsDetailsActivity details = screen.get();
        waitFor(() -> !details.findViewById(R.id.progress_bar).isShown());
        GymsTestApi.toBackgroundAndBack(screen);

        // the member is asked which of the classes to take, listed by their titles
        DialogFragment choice = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT");
        ListView classes = ((AlertDialog) choice.requireDialog()).getListView();
        waitFor(() -> find(classes, "Squats"));
        View lunges = waitFor(() -> find(classes, "Lunges"));
        classes.performItemClick(lunges, classes.getPositionForView(lunges), 0);

        // playing starts with the chosen class's first exercise, once the question has closed and play is enabled
        View play = details.findViewById(R.id.play);
        waitFor(() -> play.isEnabled() && !choice.isAdded());
        play.performClick();
        TextView exercise = details.findViewById(R.id.title2);
        assertEquals("Walking lunges", exercise.getText().toString());
        assertTrue(exercise.isShown());
    }

    /** A class of exercise cards played, paused, played on and paused again: its card stays past the 10 s a card shows. */
    @Test
    public void aClassPausedASecondTimeStaysOnItsCard() throws Exception {
        PlaylistsDetailsActivity details = twoCardClassOpened("pls::squat", "Squat day", "Jump squats", "Air squats", "lisa");
        View play = details.findViewById(R.id.play);

        play.performClick(); // plays
        play.performClick(); // pauses
        play.performClick(); // plays on
        play.performClick(); // pauses again
        long later = System.currentTimeMillis() + 12000;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals("Jump squats", ((TextView) details.findViewById(R.id.title2)).getText().toString());
    }

    /** A class of exercise cards played and paused offers to resume; played on, it offers to pause. */
    @Test
    public void aCardPausedOffersResumeAndPlayedOnOffersPause() throws Exception {
        PlaylistsDetailsActivity details = twoCardClassOpened("pls::plank", "Plank day", "Front plank", "Side plank", "lotte");
        TextView play = details.findViewById(R.id.play);

        play.performClick(); // plays
        play.performClick(); // pauses
        assertEquals(details.getString(R.string.resume), play.getText().toString());
        play.performClick(); // plays on
        assertEquals(details.getString(R.string.pause), play.getText().toString());
    }

    /** A class whose station holds no exercise yet opens and plays: its button then offers to pause. */
    @Test
    public void aClassWithoutExercisesPlays() throws Exception {
        GymsTestApi.post(standIn, "api/playlists", "{\"_id\":\"pls::rest\",\"name\":\"Rest day\",\"desc_str\":\"Nothing yet\",\"class_type\":\"manual\","
                + "\"class_duration\":30,\"project\":\"prj::01f61104-4bde-431a-9c59-3a7e592cef22\",\"playlist_type\":\"class\",\"is_wod\":1,"
                + "\"class_items\":[{\"title\":\"Stretching\",\"videos\":[]}],\"class_timer\":{\"work\":30,\"rest\":10,\"rounds\":3},\"media\":{}}");
        MainActivity main = signedInMainScreen("leni", "secret1");
        main.findViewById(R.id.icon2).performClick();
        PlaylistsDetailsActivity details = openFromSearch(main, "Rest day").get();
        TextView play = details.findViewById(R.id.play);
        waitFor(() -> !details.findViewById(R.id.progress_bar).isShown() && play.isEnabled());
        play.performClick();
        assertEquals(details.getString(R.string.pause), play.getText().toString());
    }

    /** A manual class of two exercise cards, opened from the search tab by a new member once its play button is enabled. */
    private PlaylistsDetailsActivity twoCardClassOpened(String id, String name, String first, String second, String member) throws Exception {
        GymsTestApi.post(standIn, "api/playlists", "{\"_id\":\"" + id + "\",\"name\":\"" + name + "\",\"desc_str\":\"Two cards\",\"class_type\":\"manual\","
                + "\"class_duration\":30,\"project\":\"prj::01f61104-4bde-431a-9c59-3a7e592cef22\",\"playlist_type\":\"class\",\"is_wod\":1,\"class_items\":["
                + "{\"title\":\"Cards\",\"videos\":[{\"title\":\"" + first + "\"},{\"title\":\"" + second + "\"}]}],"
                + "\"class_timer\":{\"work\":30,\"rest\":10,\"rounds\":3},\"media\":{}}");
        MainActivity main = signedInMainScreen(member, "secret1");
        main.findViewById(R.id.icon2).performClick();
        PlaylistsDetailsActivity details = openFromSearch(main, name).get();
        waitFor(details.findViewById(R.id.play)::isEnabled);
        return details;
    }

    private static String playlist(String id, String name, String type) {
        return "{\"_id\":\"" + id + "\",\"name\":\"" + name + "\",\"desc_str\":\"Squats and lunges\",\"class_type\":\"" + type + "\","
                + "\"class_duration\":30,\"project\":\"prj::01f61104-4bde-431a-9c59-3a7e592cef22\",\"playlist_type\":\"class\",\"is_wod\":1,"
                + "\"class_items\":[{\"title\":\"Squat\",\"videos\":[{\"title\":\"Squat\",\"cloudinary_id\":\"sq\",\"duration\":30}]}],"
                + "\"class_timer\":{\"work\":30,\"rest\":10,\"rounds\":3},\"media\":{}}";
    }

    /**
     * The member signs in (the login job, completed as the sign-in screen completes it) and the main screen opens;
     * the member answers its cookie question.
     */
    private MainActivity signedInMainScreen(String user, String password) throws Exception {
        GymsTestApi.signIn(standIn, user, password).setAuthenticated(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))
                .setup().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment") != null);
        main.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment").requireView().findViewById(R.id.allow).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment") == null);
        return main;
    }

    /** Taps the search result with the title and opens the screen it starts. */
    private static ActivityController<PlaylistsDetailsActivity> openFromSearch(MainActivity main, String title) throws Exception {
        View list = main.findViewById(R.id.wod_list);
        waitFor(() -> row(list, title)).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull("the row opened nothing", opened);
        return Robolectric.buildActivity(PlaylistsDetailsActivity.class, opened).setup();
    }

    /** The list's row (its direct child) that shows the text. */
    private static View row(View list, String text) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), text) != null) return rows.getChildAt(i);
        }
        return null;
    }
}
