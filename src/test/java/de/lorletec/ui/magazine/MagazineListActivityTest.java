package de.lorletec.ui.magazine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** The magazine list, opened with a gym's news params as GymDetailsActivity opens it (or before any news are shown), loads the news the API holds. */
@RunWith(RobolectricTestRunner.class)
public class MagazineListActivityTest {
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
    public void refreshLoadsTheNewsOfTheApi() throws Exception {
        String token = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"nora\",\"password\":\"secret\",\"email\":\"nora@example.org\"}");
        QueuedJobs.send(standIn, "POST", "api/news", token, "{\"_id\":\"nws::1\",\"title\":\"Summer opening hours\",\"media\":{}}");
        QueuedJobs.send(standIn, "POST", "api/news", token, "{\"_id\":\"nws::2\",\"title\":\"New yoga course\",\"media\":{}}");

        GetNewsListJob.GetNewsListParams params = (GetNewsListJob.GetNewsListParams) GetNewsListJob.newParams("gym-news").setPage(1);
        params.force = true;
        // the gym screen opens the list with the page it shows
        NewsSimple shown = new NewsSimple();
        shown.title = "Opening party";
        ArrayList<NewsSimple> firstPage = new ArrayList<>();
        firstPage.add(shown);
        Activity gym = Robolectric.buildActivity(Activity.class).setup().get();
        MagazineListActivity.startWithNews(gym, "Studio", "News", firstPage, params);
        Intent started = shadowOf(gym).getNextStartedActivity();
        MagazineListActivity list = Robolectric.buildActivity(MagazineListActivity.class, started).setup().get();

        View content = list.findViewById(android.R.id.content);
        assertNotNull(waitFor(content, "Opening party"));
        list.restartLoading();
        assertNotNull(waitFor(content, "Summer opening hours"));
        assertNotNull(waitFor(content, "New yoga course"));
        assertNull(find(content, "Opening party"));
    }

    @Test
    public void listOpenedWithoutNewsLoadsItsFirstPage() throws Exception {
        String token = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"olga\",\"password\":\"secret\",\"email\":\"olga@example.org\"}");
        QueuedJobs.send(standIn, "POST", "api/news", token, "{\"_id\":\"nws::9\",\"title\":\"Autumn challenge\",\"media\":{}}");
        GetNewsListJob.GetNewsListParams params = (GetNewsListJob.GetNewsListParams) GetNewsListJob.newParams("magazine").setPage(1);
        params.force = true;

        // the magazine page opens the list before it has shown any news
        Activity magazine = Robolectric.buildActivity(Activity.class).setup().get();
        MagazineListActivity.startWithNews(magazine, "Magazine", "News", new ArrayList<>(), params);
        MagazineListActivity list = Robolectric.buildActivity(MagazineListActivity.class, shadowOf(magazine).getNextStartedActivity()).setup().get();

        RecyclerView rows = list.findViewById(R.id.rv_main);
        GymsTestApi.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // the news come in the API's order, this one last
        assertNotNull(waitFor(rows, "Autumn challenge"));
    }

    /** Runs the main looper while the job queue's thread works, until the text shows (at most 10 s). */
    public static View waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View found = find(root, text);
            if (found != null) return found;
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + text);
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
