/*
 * Opens WodsDetailsActivity from a plain ComponentActivity through Navigator.openWodDetails,
 * building it from the intent the navigator started. The tests check the WOD's title, the paging
 * of its comments and the sending of a comment. Each test first signs in and posts its own news
 * item, plus comments where needed, under its own id, so tests that share the class-wide
 * ApiStandIn don't see each other's data. Loading finishes after setup, so every check first waits
 * through GymsTestApi.waitFor; the shown helper counts the visible TextViews that hold a text.
 */
package de.lorletec.ui.wod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import de.lorletec.Navigator;
import de.lorletec.core.model.news.News;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** A workout of the day, opened from a list as the app's navigator opens it, loads and shows the WOD. */
@RunWith(RobolectricTestRunner.class)
public class WodsDetailsActivityTest {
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
    public void showsTheWorkoutOfTheDay() throws Exception {
        GymsTestApi.signIn(standIn, "wendy", "secret1");
        // The item is posted first so the API can answer for the id the screen is opened with.
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::wod1\",\"title\":\"WOD: Murph\",\"media\":{}}");

        ComponentActivity list = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // Only _id and title are parsed into the News handed to the navigator.
        Navigator.openWodDetails(list, new Gson().fromJson("{\"_id\":\"nws::wod1\",\"title\":\"WOD: Murph\"}", News.class));
        Intent start = Shadows.shadowOf(list).getNextStartedActivity();
        WodsDetailsActivity wod = Robolectric.buildActivity(WodsDetailsActivity.class, start).setup().get();
        TextView title = wod.findViewById(R.id.title);
        // The title can fill in after setup returns, so the test waits for it before asserting.
        GymsTestApi.waitFor(() -> "WOD: Murph".contentEquals(title.getText()));

        assertEquals("WOD: Murph", title.getText().toString());
    }

    /** A WOD with 25 comments: newest first; scrolled to its end, the screen loads the next page, and each comment shows once. */
    @Test
    public void scrollingTheCommentsShowsAllOfThem() throws Exception {
        GymsTestApi.signIn(standIn, "wendy", "secret1");
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::wod25\",\"title\":\"WOD: Cindy\",\"media\":{}}");
        // 25 comments are posted oldest first, Round 01 to Round 25, so Round 25 is the newest.
        for (int i = 1; i <= 25; i++) {
            GymsTestApi.post(standIn, "api/news/nws::wod25/comments", String.format("{\"body_str\":\"Round %02d done\"}", i));
        }

        ComponentActivity list = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        Navigator.openWodDetails(list, new Gson().fromJson("{\"_id\":\"nws::wod25\",\"title\":\"WOD: Cindy\"}", News.class));
        WodsDetailsActivity wod = Robolectric.buildActivity(WodsDetailsActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        View comments = wod.findViewById(R.id.comments_list);
        GymsTestApi.waitFor(() -> GymsTestApi.find(comments, "Round ") != null);
        // Both finds must give the same view: the match for any comment must be the Round 25 one.
        assertEquals(GymsTestApi.find(comments, "Round 25 done"), GymsTestApi.find(comments, "Round ")); // the newest first
        NestedScrollView scroll = wod.findViewById(R.id.scroll_view);
        // Scrolls to the bottom, since content height minus viewport height is the largest offset;
        // for example, 3000 − 800 = 2200 px.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        // Waits until exactly 25 visible texts hold "Round "; any other count, including one
        // raised by a page loaded twice, keeps it waiting.
        GymsTestApi.waitFor(() -> shown(comments, "Round ") == 25);

        for (int i = 1; i <= 25; i++) {
            // Each comment must appear exactly once, which catches both a duplicated page and a
            // lost comment.
            assertEquals(1, shown(comments, String.format("Round %02d done", i)));
        }
    }

    /** The member writes a comment on a WOD (a magazine article's screen) and sends it: its list shows it and the API holds it. */
    @Test
    @Config(qualifiers = "h900dp") // a tall phone: the comment input shows under the WOD
    public void memberCommentsOnAWod() throws Exception {
        GymsTestApi.signIn(standIn, "wendy", "secret1");
        GymsTestApi.post(standIn, "api/news", "{\"_id\":\"nws::wodc\",\"title\":\"WOD: Fran\",\"media\":{}}");
        ComponentActivity list = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        Navigator.openWodDetails(list, new Gson().fromJson("{\"_id\":\"nws::wodc\",\"title\":\"WOD: Fran\"}", News.class));
        WodsDetailsActivity wod = Robolectric.buildActivity(WodsDetailsActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();

        // The input is a view of its own outside the list, so its comment field and send button
        // are looked up under it.
        View input = wod.findViewById(R.id.comment_new);
        ((TextView) input.findViewById(R.id.comment)).setText("Sub 5 today");
        GymsTestApi.tap(wod, input.findViewById(R.id.send));
        // The list must show the new comment, and the API must hold it under this news id's
        // comment path.
        GymsTestApi.waitFor(() -> GymsTestApi.find(wod.findViewById(R.id.comments_list), "Sub 5 today"));
        assertTrue(GymsTestApi.get(standIn, "api/news/nws::wodc/comment").contains("Sub 5 today"));
    }

    /** How many shown texts under the view hold the text. */
    private static int shown(View view, String text) {
        // Counts this view when it is a TextView that is shown and contains the text, then adds
        // the counts of all its children; isShown also leaves out views under a hidden parent.
        int n = view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shown(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }
}
